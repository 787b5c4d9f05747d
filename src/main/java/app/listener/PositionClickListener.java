/*
 * Callback that receives the clicked view together with its list position.
 */
package app.listener;

import android.view.View;

public interface PositionClickListener {

	void onPositionClick(View v, int position);
}
