package unnamed;

// Callback receiving a single string result.
public interface StringCallback {

   /**
    * Has a single abstract method, so a lambda or method reference can implement it.
    */
   void onResult(String arg);
}
