/*
 * Captures a list, two Function3 callbacks and three paths at construction. When invoked with a
 * FileVisitorBuilder, it passes all of them plus the builder to helper lj in
 * PathsKt__PathRecursiveFunctionsKt and returns that helper's result.
 */
package kotlin.io.path;

import java.nio.file.Path;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Passes the captured state and the FileVisitorBuilder receiver to the recursive path helper.
 */
public final class lI implements Function1 {
    public final Path lj;
    public final Path lO;
    public final Path Il;
    public final ArrayList ll;
    public final Function3 lI;
    public final Function3 II;

    public lI(ArrayList files, Function3 action, Path source, Path target, Path start, Function3 onError) {
        this.ll = files;
        this.lI = action;
        this.lj = source;
        this.lO = target;
        this.Il = start;
        this.II = onError;
    }

    @Override
    public final Object invoke(Object receiver) {
        Path source = this.lj;
        Path target = this.lO;
        Path start = this.Il;
        // The receiver must be a FileVisitorBuilder; any other type throws ClassCastException
        // before the helper runs.
        FileVisitorBuilder builder = (FileVisitorBuilder) receiver;
        return PathsKt__PathRecursiveFunctionsKt.lj(ll, lI, source, target, start, II, builder);
    }
}
