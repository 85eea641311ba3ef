/*
 * Re-runs the player's search after every text change, passing the field contents, trimmed of
 * surrounding whitespace, to PlayerActivity.applySearch; the before and during callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valterel.code.PlayerActivity;

public final class PlayerSearchTextWatcher implements TextWatcher {
	public final PlayerActivity activity;

	public PlayerSearchTextWatcher(PlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Trimming makes " news " and "news" the same query, and whitespace-only input becomes an
		// empty query.
		String query = editable.toString().trim();
		PlayerActivity.applySearch(this.activity, query);
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
	}
}
