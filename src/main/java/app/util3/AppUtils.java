/*
 * Static helpers that read the display metrics, window manager and connectivity service from a
 * passed Context. They convert between dp, sp and px, scale sizes against a 750-pixel design
 * width, read asset text and report whether any network is connected. Each method reads fresh
 * values from the Context on every call and keeps no state.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    public static boolean isEmpty(String str){

        // Whitespace-only strings count as empty, so "  " returns true just like null.
        if (str == null || "".equals(str.trim())){
            return true;
        }
            return false;
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dp2px(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static String readAssetFile(Context context,String fileName){
        StringBuilder sb = new StringBuilder();
        try{
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try{
                String line;
                // readLine strips line terminators and nothing is appended between lines, so a
                // two-line asset "a\nb" comes back as "ab".
                while((line=bufferedReader.readLine())!=null){
                    sb.append(line);
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is printed and the method returns whatever was
            // read so far, or an empty string if opening failed.
            e.printStackTrace();
        }
        return sb.toString();

    }
    /**
     * 获取屏幕的宽度
     *
     * @param context
     *            上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) (context
                .getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getWidth();
    }
    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            // Returns true as soon as one network reports CONNECTED, and false if the array is
            // empty or none is connected.
            for (int i = 0; i < networkInfo.length; i++) {
                // 判断当前网络状态是否为连接状态
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    public static double getScaledWidth(Context context, double width) {
        // 750 is the reference width, so a value laid out against a 750-pixel-wide design is
        // mapped onto the real screen width.
        return scaleByWidth(context, width, 750);
    }

    public static double scaleByWidth(Context context, double size,
                                       int defaultWidth) {
        int mActivityWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps precision: size 100 on a 1080-pixel-wide screen gives
        // 100 * 1080 / 750 = 144.0.
        return size * mActivityWidth / defaultWidth;
    }
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font scale, and rounds: 42px at
        // scaledDensity 3 gives 14 + 0.5 = 14.5, cast to 14sp.
        return (int) (pxValue / fontScale + 0.5f);
    }
    public static float sp2px(Context context, float sp) {
        // Zero and negative sizes short-circuit to 0; positive sizes are returned unrounded as a
        // float.
        if (sp<=0) return 0;
        return (sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
