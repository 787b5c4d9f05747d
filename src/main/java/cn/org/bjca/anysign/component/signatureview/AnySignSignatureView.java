/*
 * Custom view that captures a handwritten signature. Each touch event sets a speed-dependent
 * stroke width, draws a Bezier segment onto an offscreen bitmap, and records the point with its
 * width and time. It also grows a bounding box and appends integer coordinates to a text buffer.
 * The bitmap and paints are created lazily on the first onDraw, so touch handling and clearDrawing
 * depend on a draw having happened. getDrawing(type) crops the bitmap to the bounding box and
 * stores the crop origin, which getPoints later subtracts, and startDistinguish hands the
 * coordinate buffer to a DistinguishTask on a background thread.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.org.bjca.anysign.component.signatureview.model.ViewConfig;
import cn.org.bjca.anysign.component.signatureview.util.JsonUtil;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignBezierLine;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;
import cn.org.bjca.anysign.component.signatureview.view.PointRecorder;

import com.bjca.xinshoushu.utils.GraphicUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import static cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType.BOTTOM_LEFT;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType.BOTTOM_RIGHT;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType.CENTER;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType.TOP_LEFT;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType.TOP_RIGHT;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType.SIGN_ALL_CUTOUT_IMG;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType.SIGN_IMG;
import static cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType.SIGN_LR_CUTOUT_IMG;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.BASE_STROKE_WIDTH;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.MIN_ENLARGE_DISTANCE;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.MIN_STROKE_WIDTH;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.SPEED_FACTOR_RATIO;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.START_STROKE_WIDTH;
import static cn.org.bjca.anysign.component.signatureview.consts.ViewConsts.UP_STROKE_WIDTH;

public class AnySignSignatureView extends View {
	private BJCAAnySignBezierLine		bezierLine;

	private VelocityTracker				velocityTracker;
	private PointRecorder				pointRecorder;
	private Paint penPaint;
	private Paint textPaint;
	private Bitmap signBitmap;
	private Canvas bitmapCanvas;

	/**
	 * Canvas size in pixels. Because both start at 200, onMeasure only falls back to the measure
	 * spec when a setter has made them zero or negative.
	 */
	private int width=200;
	private int height=200;
	/**
	 * Bounding box of every touch position since the last clear; minX and minY both at 0 mean
	 * unset, as checked in onTouchEvent.
	 */
	private float minX=0.0F;
	private float minY=0.0F;
	private float maxX=0.0F;
	private float maxY=0.0F;
	/**
	 * Previous touch position, used for the distance that decides whether the stroke width may
	 * change.
	 */
	private float lastX=0.0F;
	private float lastY=0.0F;
	private float velocity=0.0F;//书写速度
	private float strokeWidth;
	private float lastStrokeWidth=2.0F;//上一次笔画宽度
	private float prevStrokeWidth=2.0F;//上上次笔画宽度

	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	/**
	 * Flat text of integer x,y pairs, with "-1,0," inserted between strokes; DistinguishTask reads
	 * and extends it through getPointsBuilder.
	 */
	private StringBuilder pointsBuilder = new StringBuilder();
	
	private long prevEventTime;// 上上次笔尖事件时间
	private long lastEventTime;//上次笔尖事件时间

	private Context context;
	private boolean initialized=false;
	private boolean hasDrawn=false;

	/**
	 * Margin in pixels kept around the bounding box when cropping, clamped to the bitmap edges.
	 */
	private float cutMargin=10;
	
	/**
	 * Crop mode of the last getDrawing(type) call; getPoints uses it with cropX and cropY to move
	 * recorded points into the cropped image's coordinates.
	 */
	private AnySignImgType imgType=SIGN_IMG;
	private int cutMarginInt;
	private int cropX;
	private int cropY;

	// 笔颜色
	private int penColor = Color.BLACK;
	// 笔粗
	private float penSize = 10;
	// 背景文字
	private String bgWord;
	// 背景文字颜色
	private int bgWordColor = Color.GRAY;

	// 背景文字大小
	private float bgWordSize = 0.8f;

	// 背景文字位置
	private AnySignBgWordLocType bgWordLoc = CENTER;

	private int bgWordOffsetX = 0;
	private int bgWordOffsetY = 0;

	private float bgWordX = 0f;
	private float bgWordY = 0f;

	private float textTop;
	private float textBottom;


	/**
	 * Returns the live buffer itself, so whatever the caller appends becomes part of this view's
	 * data.
	 */
	public static StringBuilder getPointsBuilder(AnySignSignatureView view) {
		return view.pointsBuilder;
	}

	public AnySignSignatureView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	* 根据书写条件计算笔画宽度
	* @param isMove           是否处于移动状态
	* @param isUp             是否处于按键抬起状态
	* @param distance         滑动距离
	* @return 笔画宽度
	* */
	private float calculateStrokeWidth(boolean isMove,boolean isUp,double distance){
		/** 基础笔画宽度*/
		float currentStrokeWidth = BASE_STROKE_WIDTH;
		// Moves shorter than MIN_ENLARGE_DISTANCE keep the previous width, floored at
		// MIN_STROKE_WIDTH, so small jitter does not change thickness; ACTION_UP always continues
		// past this check.
		if (distance < MIN_ENLARGE_DISTANCE && !isUp) {
			return Math.max(lastStrokeWidth,MIN_STROKE_WIDTH);
		}
		/* 计算笔画宽度，速度越快宽度越小 */
		// 当前速度
		velocity = GraphicUtil.calJoinedVelocity(
				velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
		// 按笔粗修正速度
		velocity = (velocity - penSize * 300) / 2 ;
		// 速度越快，书写宽度越小
		currentStrokeWidth = currentStrokeWidth - velocity * SPEED_FACTOR_RATIO;
		// 如果是手指抬起，直接返回抬笔笔画宽度
		if (isUp) {
			// Up events return the fixed lift width; the velocity computed above only updates the
			// velocity field.
			return UP_STROKE_WIDTH;
		} else if (isMove) { // 如果是移动中，当前笔画宽度取当前笔画宽度、前一笔笔画宽度、上上笔笔画宽度的平均值
			// Averaging with the two previous widths smooths thickness; for example 6, 4 and 2
			// give 4. The base width was reduced by (speed - penSize*300)/2 times the ratio, so
			// with penSize 10 a joined speed of 4000 gives 500, while a speed under 3000 gives a
			// negative value and widens the line.
			currentStrokeWidth = (currentStrokeWidth + lastStrokeWidth + prevStrokeWidth) / 3;
		}
		// 必须大于最小笔画宽度
		if (currentStrokeWidth <= MIN_STROKE_WIDTH) {
			currentStrokeWidth = MIN_STROKE_WIDTH;
		}
		return currentStrokeWidth;
	}

	/**
	 * 浮點型取整
	 * @param value
	 * @return
	 */
	private int roundToInt(float value){
		// Rounds half up for non-negative values: 2.5 gives 3 and 2.4 gives 2. The int cast
		// truncates toward zero, so -1.2 gives 0.
		return (int)(value + 0.5);
	}

	private void init() {
		this.bezierLine = new BJCAAnySignBezierLine();
		this.pointRecorder=new PointRecorder();
	}

	/**
	 * Reads the asset view_config.json line by line into one string without line breaks, parses it
	 * into ViewConfig, and copies the url and trimmed rare words into static AnySignViewConfig
	 * fields shared by all views; a read error is printed and leaves those fields unchanged.
	 */
	private void loadViewConfig(){
		BufferedReader bufferedReader = null;
		try {
			StringBuilder sb = new StringBuilder();
			bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("view_config.json")));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			ViewConfig config = JsonUtil.fromJson(sb.toString(), ViewConfig.class);
			AnySignViewConfig.url = config.getUrl();
			AnySignViewConfig.rareWrods = config.getRareWords().trim();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * 清除签名
	 */
	public void clearDrawing() {
		// Resets the bounding box to the unset state and drops all recorded data. The bitmap is
		// erased in place, so it must already exist from a first onDraw.
		minX = 0;
		minY = 0;
		maxX = 0;
		maxY = 0;
		pointsBuilder = new StringBuilder();
		pointRecorder.clear();
		hasDrawn=false;
		this.signBitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	/**
	 *获取自定义View显示的签名图
	 */
	public Bitmap getDrawing() {
		// Copies the width by height region, so width and height must still match the bitmap
		// created at first draw.
		return Bitmap.createBitmap(this.signBitmap, 0, 0, width, height);
	}

	public Bitmap getDrawing(AnySignImgType type){
		this.imgType=type;
		Bitmap bitmap=getDrawing();
		if(bitmap==null){
			return null;
		}
		int bitmapWidth=bitmap.getWidth();
		int bitmapHeight=bitmap.getHeight();
		int w;
		int h;
		int x,y;
		int l=Math.round(minX);
		int r=Math.round(maxX);
		cutMarginInt=Math.round(cutMargin);
		int m=cutMarginInt;
		// The left edge moves out by the margin but not past 0, and the right edge likewise not
		// past the bitmap width. Example: minX 5, maxX 150, margin 10 and width 200 give x = 0 and
		// w = 160.
		x=l-(l-m<0?l:m);
		w=(r+(r+m>bitmapWidth?bitmapWidth-r:m)-x);
		cropX=x;
		if(type==SIGN_LR_CUTOUT_IMG){
			bitmap=Bitmap.createBitmap(bitmap,x, 0, w, bitmapHeight);
		}else if(type==SIGN_ALL_CUTOUT_IMG){
			int t=Math.round(minY);
			int b=Math.round(maxY);
			// Same clamping applied vertically; the top is kept in cropY for getPoints.
			y=t-(t-cutMarginInt<0?t:cutMarginInt);
			cropY=y;
			h=(b+(b+cutMarginInt>bitmapHeight?bitmapHeight-b:cutMarginInt)-y);
			bitmap=Bitmap.createBitmap(bitmap,x, y, w, h);
		}
		return bitmap;
	}

	/**
	 * 获取笔颜色
	 * */
	public int getPenColor() {
		return penColor;
	}

	/**
	 * 获取笔粗
	 * */
	public float getPenSize() {
		return penSize;
	}

	/**
	 * 获取矢量坐标
	 * 包含时间、笔画宽度、笔尖坐标
	 */
	public ArrayList<BJCAAnySignXSSPoint> getPoints(){
		// Builds new point objects rather than handing out the recorder's list. The shift depends
		// on the type passed to the most recent getDrawing(type), so call that first to match the
		// returned image.
		ArrayList<BJCAAnySignXSSPoint> points=new ArrayList<BJCAAnySignXSSPoint>();
		for (int i=0;i<this.pointRecorder.getPoints().size();i++){
			BJCAAnySignXSSPoint point=new BJCAAnySignXSSPoint();
			// Points are shifted by the crop origin x and y used in getDrawing.
			if(this.imgType==SIGN_IMG){
				point.x=this.pointRecorder.getPoints().get(i).x;
				point.y=this.pointRecorder.getPoints().get(i).y;
			}else if(this.imgType==SIGN_ALL_CUTOUT_IMG){
				point.x=this.pointRecorder.getPoints().get(i).x-cropX;
				point.y=this.pointRecorder.getPoints().get(i).y-cropY;
			}else if(this.imgType==SIGN_LR_CUTOUT_IMG){
				point.x=this.pointRecorder.getPoints().get(i).x-cropX;
				point.y=this.pointRecorder.getPoints().get(i).y;
			}
			// 笔画宽度
			point.width = this.pointRecorder.getPoints().get(i).width;
			// 笔尖事件时间
			point.time = this.pointRecorder.getPoints().get(i).time;
			// Up events were recorded with width -1, which passes through here unchanged.
			points.add(point);
		}
		return points;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The first draw creates the bitmap at the current width and height, plus both paints;
		// later setWidth or setHeight calls do not resize it.
		if(!initialized){
            //创建Bitmap对象
            this.signBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			//创建画布
            bitmapCanvas = new Canvas(this.signBitmap);
			// Adds anti-aliasing and bitmap filtering to everything drawn through bitmapCanvas,
			// whatever flags each paint carries.
			bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			//创建画笔，并赋予抗锯齿，抖动，笔风格，连接处线条帽类型，当画笔位图遇到另一个位图的接触点时的连接类型
			//连接类型Round，笔尖类型Round，画笔风格这里描边
			penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			penPaint.setAntiAlias(true);
			penPaint.setDither(true);
			penPaint.setStyle(Paint.Style.STROKE);
			penPaint.setStrokeCap(Paint.Cap.ROUND);
			penPaint.setStrokeJoin(Paint.Join.ROUND);
			//创建画笔，并赋予抗锯齿，抖动，笔风格，连接处线条帽类型，当画笔位图遇到另一个位图的接触点时的连接类型
			//连接类型Round，笔尖类型Round，画笔风格这里描边
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setAntiAlias(true);
			textPaint.setDither(true);
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeCap(Paint.Cap.ROUND);
			textPaint.setStrokeJoin(Paint.Join.ROUND);
			penPaint.setColor(penColor);
			penPaint.setStrokeWidth(penSize);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			textTop = fm.top;
			textBottom = fm.bottom;
			initialized = true;
        }
		//绘制字符串
		textPaint.setColor(bgWordColor);
		textPaint.setStrokeWidth(bgWordSize);
		// bgWordSize serves as both text size and stroke width in pixels, so the default 0.8 is a
		// sub-pixel size until setbgWordSize is called.
		textPaint.setTextSize(bgWordSize);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		textTop = metrics.top;
		textBottom = metrics.bottom;
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);// 默认居中

		if(!(bgWord == null || bgWord.length() == 0)){

			if(bgWordLoc == CENTER ){
				textPaint.setTextAlign(Paint.Align.CENTER);
				// Font metrics top is negative and bottom positive, so subtracting half their sum
				// from mid-height centers the text vertically.
				bgWordY = (int) ((canvas.getHeight() / 2) - textTop / 2f - textBottom/2f);
				bgWordX = canvas.getWidth()/2;
			}
			else if(bgWordLoc == BOTTOM_LEFT){
				textPaint.setTextAlign(Paint.Align.LEFT);
				bgWordX = 0f;
				// Bottom placements use the height field rather than the canvas height, and put
				// the baseline one line height above it.
				bgWordY = height - (textBottom - textTop);
			}
			else if(bgWordLoc == BOTTOM_RIGHT){
				textPaint.setTextAlign(Paint.Align.RIGHT);
				bgWordX = canvas.getWidth();
				bgWordY = height - (textBottom - textTop);
			}else if(bgWordLoc == TOP_LEFT){
				textPaint.setTextAlign(Paint.Align.LEFT);
				bgWordX = 0f;
				// Top placements put the baseline one line height below the top edge.
				bgWordY = textBottom - textTop;
			}else if(bgWordLoc == TOP_RIGHT){
				textPaint.setTextAlign(Paint.Align.RIGHT);
				bgWordX = canvas.getWidth();
				bgWordY = textBottom - textTop;
			}
			//以bgWordX,bgWordY为参照点绘制bgword
			canvas.drawText(bgWord, bgWordX + bgWordOffsetX, bgWordY + bgWordOffsetY, textPaint);
		}
		if(this.signBitmap!=null&&!this.signBitmap.isRecycled()){
			canvas.drawBitmap(this.signBitmap, 0, 0, bitmapPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(this.width<=0){
			this.width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		}
		if(this.height<=0){
			this.height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		}
		setMeasuredDimension(this.width, this.height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// One tracker lives per stroke: it is obtained on the first event after a lift and
		// recycled on ACTION_UP.
		if(velocityTracker==null){
				velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// Velocity in pixels per second, with each component capped at 3000.
		velocityTracker.computeCurrentVelocity(1000,3000.0F);

		// Every action except UP, including DOWN, counts as moving. Distance is measured from the
		// previous event, which for a stroke's first event is where the last stroke ended, or 0,0.
		strokeWidth = calculateStrokeWidth(action != MotionEvent.ACTION_UP,action == MotionEvent.ACTION_UP,
				GraphicUtil.calculateDistance(event.getX(),event.getY(),lastX,lastY));
        penPaint.setStrokeWidth(strokeWidth);

		// Only MOVE events draw and record; the DOWN position only feeds lastX, lastY, the
		// bounding box and the text buffer.
		if (action == MotionEvent.ACTION_MOVE) {
			bezierLine.addPoint(event.getX(),event.getY(),event.getEventTime(),strokeWidth);
			pointRecorder.addPoint(roundToInt(event.getX()), roundToInt(event.getY()),roundToInt(strokeWidth), event.getEventTime());
            bezierLine.drawBezier(this, bitmapCanvas, penPaint);
			// Shifts the width history that calculateStrokeWidth averages.
			prevStrokeWidth = lastStrokeWidth;
			lastStrokeWidth = strokeWidth;
        }
		if (action == MotionEvent.ACTION_UP) {
			// Resetting the history makes the next stroke start its average from the minimum
			// width.
			prevStrokeWidth = lastStrokeWidth = MIN_STROKE_WIDTH;//还原笔画宽度
			penPaint.setStrokeWidth(START_STROKE_WIDTH);
            pointRecorder.addPoint(roundToInt(event.getX()), roundToInt(event.getY()), -1, event.getEventTime());
			bezierLine.clear();
			velocityTracker.recycle();
			velocityTracker  = null;
		}
		lastX = event.getX();
		lastY = event.getY();

		// A minimum of 0,0 is the unset marker, so the first event after a clear sets it; a touch
		// exactly at 0,0 reads as unset again.
		if (minX == 0 && minY == 0) {
			minX = event.getX();
			minY = event.getY();
		}

		if (minX > event.getX()) {
			minX = event.getX();
		}

		if (minY > event.getY()) {
			minY = event.getY();
		}

		if (maxX < event.getX()) {
			maxX = event.getX();
		}

		if (maxY < event.getY()) {
			maxY = event.getY();
		}

		prevEventTime = lastEventTime;
		// Uses wall-clock time at handling, not the event's timestamp, for the stroke-gap check.
		lastEventTime = System.currentTimeMillis();

		// A gap of 100 ms or more since the previous event is treated as a new stroke, except
		// before the first point.
		if ((lastEventTime - prevEventTime) >= 100 && pointsBuilder.length() > 0) {
			pointsBuilder.append(-1 + ",");
			pointsBuilder.append(0 + ",");
		}

		// Coordinates are truncated here, not rounded as in pointRecorder: 12.7 is written as 12.
		pointsBuilder.append((int) event.getX() + ",");
		pointsBuilder.append((int) event.getY() + ",");

		return true;
	}

	/**
	 * 设置背景文字位置
	 * @param bgWordLoc
	 */
	public void setBgWordLocation(AnySignBgWordLocType bgWordLoc) {
		this.bgWordLoc = bgWordLoc;
	}

	/**
	 * 设置背景文字位置，另外可以配置偏移量
	 * @param bgWordLoc
	 * @param offsetX
	 * @param offsetY
	 */
	public void setBgWordLocation(AnySignBgWordLocType bgWordLoc, int offsetX, int offsetY){
		this.bgWordLoc = bgWordLoc;
		this.bgWordOffsetX = offsetX;
		this.bgWordOffsetY = offsetY;
	}

	/**
	 * 设置画布高度，单位像素
	 * @param height
	 */
	public void setHeight(int height) {
		// Takes effect on the bitmap only if set before the first draw.
		this.height = height;
	}

	/**
	 * 设置笔颜色
	 * */
	public void setPenColor(int penColor) {
		// Applies at once if the paint exists; otherwise the first onDraw picks up the color.
		this.penColor = penColor;
		if (penPaint != null) {
			penPaint.setColor(penColor);
		}
	}

	/**
	 * 设置笔粗
	 * */
	public void setPenSize(int penSize) {
		// Not pushed to penPaint here; it changes width through the speed adjustment on later
		// touches.
		this.penSize = penSize;
	}

	/**
	 * 设置画布宽度，单位像素
	 * @param width
	 */
	public void setWidth(int width) {
		// Takes effect on the bitmap only if set before the first draw.
		this.width = width;
	}

	/**
	 * 设置背景文字
	 * @param str
	 */
	public void setbgWord(String str) {
		bgWord = str;
	}

	/**
	 * 设置背景文字颜色
	 * @param color
	 */
	public void setbgWordColor(int color) {
		bgWordColor = color;
	}

	/**
	 * 设置背景文字大小
	 * @param size
	 */
	public void setbgWordSize(float size) {
		bgWordSize = size;
	}

	/**
	 * 开始识别
	 * @param url
	 * @param secretKey
	 * @param handler 识别结果回调函数
	 */
	public void startDistinguish(final String url, final String secretKey, Handler handler){
		// The config is loaded into the static fields only while the shared url is still empty.
		if(JsonUtil.isEmpty(AnySignViewConfig.url)){
			loadViewConfig();
		}
		// A blank url sends what = 0 on the caller's thread and starts no task.
		if(JsonUtil.isBlank(url)){
			Message message = Message.obtain();
			message.what = 0;
			handler.sendMessage(message);
			return;
		}
		// The task runs on a new plain thread and reports back through the handler.
		new Thread(new DistinguishTask(this,url,secretKey,handler)).start();
	}
}
