package app.com.apord.apputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utils is singleton pattern class which holds the
 * date formats, the network check and the image
 * helpers used across the screens.
 */
public class Utils {
    private static Utils utils;
    /**
     * The application context, like ApordSharedPrefManager's.
     */
    private static Context mContext;

    public enum ScalingLogic { CROP }

    private Utils(){}

    public static Utils getUtilsInstance(Context context){
        mContext = context.getApplicationContext();
        if(utils == null){
            utils = new Utils();
        }
        return utils;
    }

    private String formatToday(String pattern){
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getCurrentTimeStamp(){
        return formatToday("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns today as the server expects it, "yyyy-MM-dd".
     */
    public String getServerSpecDate(){
        return formatToday("yyyy-MM-dd");
    }

    /**
     * Returns today as the screens show it, e.g. "17 Dec 2026". It is also stored as the last
     * login date.
     */
    public String getUserDisplayDate(){
        return formatToday("dd MMM yyyy");
    }

    /**
     * Returns today's day of week in three letters, e.g. "Mon", as the beat plan stores it.
     */
    public String getTodayDayOfWeek(){
        return formatToday("EEE");
    }

    public boolean isNetworkConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Crops the centre of the bitmap to the aspect of the asked size and scales it to that size.
     * A null bitmap gives null.
     */
    public Bitmap scalingUtilityToCreateScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic){
        if(unscaledBitmap == null){
            return null;
        }
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        Rect srcRect;
        if(srcWidth * dstHeight > srcHeight * dstWidth){
            int cropWidth = srcHeight * dstWidth / dstHeight;
            srcRect = new Rect((srcWidth - cropWidth) / 2, 0, (srcWidth + cropWidth) / 2, srcHeight);
        } else {
            int cropHeight = srcWidth * dstHeight / dstWidth;
            srcRect = new Rect(0, (srcHeight - cropHeight) / 2, srcWidth, (srcHeight + cropHeight) / 2);
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, srcRect, new Rect(0, 0, dstWidth, dstHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    /**
     * Returns the bitmap as PNG bytes in one Base64 line, ready for the upload JSON.
     */
    public String convertImageToBytes(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }
}
