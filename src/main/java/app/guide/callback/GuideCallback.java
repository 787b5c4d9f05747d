/*
 * Declares callbacks for a guide's title, skip, next, step, clickability and overlay visibility.
 */
package app.guide.callback;

public interface GuideCallback {
	void onTitle(String s);

	void onSkip();

	void onNext();

	void onStep(int step);

	void setClickable(boolean value);

	void setOverlayVisible(boolean value);
}
