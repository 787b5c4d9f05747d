/*
 * A no-argument callback, plus one shared instance that does nothing.
 */
package app.callback;

/**
 * 操作接口
 */
public interface Action {
	
	/**
	 * Use this where an Action is required but no work should run.
	 */
	public static Action NO_OP = new Action() {
		
		@Override
		public void invoke() {}
	};

	void invoke();

}
