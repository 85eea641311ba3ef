package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

/**
 * Dismisses dialogs[0] first, then hands index to the target. Type 0 expects an IntCallback, any other
 * type a ValueCallback; a wrong target throws ClassCastException after the dismiss.
 */
public final class DialogClickListener implements View.OnClickListener {
	public final Object target;
	public final int type;
	public final AlertDialog[] dialogs;
	public final int index;

	public DialogClickListener(AlertDialog[] dialogArr, Object obj, int i, int i2) {
		this.type = i2;
		this.dialogs = dialogArr;
		this.target = obj;
		this.index = i;
	}

	@Override
	public final void onClick(View view) {
		int n = this.index;
		Object obj = this.target;
		AlertDialog[] dialogArr = this.dialogs;
		switch (this.type) {
			case 0:
				int idx = HomeActivity.startIndex;
				dialogArr[0].dismiss();
				((IntCallback) obj).accept2(n);
				return;
			default:
				int j = HomeActivityV2.DEFAULT_FLAG;
				dialogArr[0].dismiss();
				((ValueCallback) obj).accept2(n);
		}
	}
}
