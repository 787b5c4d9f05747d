package app.quadelin;

public class QuadeLin {
	public String title; //标题
	public String subtitle; //子标题
	public String footer; //底部文字
	/**
	 * Colors are hex strings such as "#A57D46".
	 */
	public String colorAccent="#A57D46";
	public String colorText="#7F7F7F"; //文字颜色
	public String colorBackground="#F1F3FF"; //背景颜色
	public int cornerRadius; //圆角
	public int padding; //边距
}
