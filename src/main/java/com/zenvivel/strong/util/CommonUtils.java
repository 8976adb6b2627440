/*
 * Static helpers for an Android app. They cover input checks (email shape, digits, password
 * length), a mixed-width length count and GBK byte truncation that limitInputLength combines to
 * cap text fields, and time formatting that turns a timestamp into Chinese relative labels.
 * Further helpers handle pinyin conversion, image URL and view sizing, drawable and color
 * selectors, toasts and keyboard control, plus small lookups for badges, version, process and
 * device data. Many overloads only fill in default arguments and forward to the fullest form.
 */
package com.zenvivel.strong.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.lib.util.ByteUtils;
import com.zenvivel.strong.DeviceInfo;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	private static final Rect tempRect = new Rect();
    private static final Canvas canvas = new Canvas();
    
    /**
     * 日志输出，当前为空实现
     */
    public final static void log(String msg) {
    }
    
    public final static void log(String tag, String msg) {
    }
    
    /**
     * 检查邮箱格式是否合法
     */
    public static boolean isEmail(String email){
    	// matches() needs the whole string to fit: dot-joined word groups, '@', one domain word,
    	// then one or two parts of a dot plus 2 or 3 word chars, so a final part of four letters
    	// such as ".info" fails.
    	Pattern r = Pattern.compile("(?:\\w+\\.{1})*\\w+@(\\w+)(\\.\\w{2,3}){1,2}");
        Matcher m = r.matcher(email);
        if(m.matches()){
        	return true;
        }else{
        	return false;
        }
    }
    
    /**
     * 检测输入框内容完全由数字组成
     */
    public static boolean isDigits(String text) {
        // The * quantifier lets an empty string match, so "" counts as all digits.
        Pattern r = Pattern.compile("[0-9]*");
        Matcher m = r.matcher(text);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isValidPassword(String password){
    	// Any 6 to 16 chars pass; '.' does not match line breaks, so a password holding one fails.
    	Pattern r = Pattern.compile(".{6,16}");
        Matcher m = r.matcher(password);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
    
    public static int getCharLength(String text){
        int charLength = 0;
        try {
            // getBytes uses the default charset and decoding as ascii yields one char per byte, so
            // this is the byte count; with Android's UTF-8 default an ASCII char takes 1 byte and
            // a Chinese char 3.
            charLength = new String(text.getBytes(),"ascii").length();
            // (chars + bytes)/2 is integer division before /2.0, then the cast drops the fraction:
            // "ab" gives (2+2)/2=2, /2.0=1; "中" gives (1+3)/2=2, /2.0=1; "a" gives 1/2.0=0.5, cast
            // to 0. So ASCII weighs half and a Chinese char one.
            charLength = (int) ( (text.length() + charLength)/2/2.0 );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return charLength;
    }
    
    /** 检测是否有网络 */
    public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network both give false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
    
    public static byte[] compressToPng(Bitmap bmp, boolean cleanup) {// 将Bitmap转换成字节数组
        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // recycle comes after compress because compress still reads the pixels; with cleanup true
        // the caller must not use bmp afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (cleanup) {
            bmp.recycle();
        }
        bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }
    
    public static String getVersionName(Context context){
        String version = null;
        try {
            // null is returned when the package manager does not know this package.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return version;
    }
    
    public static String getProcessName(Context context, int pid){
        ActivityManager am = (ActivityManager) context.getSystemService(Context. ACTIVITY_SERVICE);
        // The running processes are scanned in order and the first name whose pid matches is
        // returned, or null if none does.
        List<ActivityManager.RunningAppProcessInfo> lalist = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> il = lalist.iterator();
        while (il.hasNext()) {
            ActivityManager.RunningAppProcessInfo ai = il.next();
            if( pid == ai.pid ){
                return ai.processName;
            }
        }
        
        return null;
    }
    
    // dp转px
    public static int dpToPx(float dip, Context context) {
        Resources r = context.getResources();
        // The cast truncates: at density 1.5, 3dp is 4.5 and returns 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return px;
    }

    // px转dp（注意参数类型）
    public static int pxToDp(float px, Context context) {
        Resources r = context.getResources();
        float scale = r.getDisplayMetrics().density;
        float dp = px / scale;
        // Adding 0.5 before the cast rounds to nearest for non-negative px: at density 3, 10px is
        // 3.33 and returns 3, 11px is 3.67 and returns 4.
        return (int) (dp + 0.5f);
    }
    
    public static StateListDrawable createSelector(Context context, int normal,
            int press, int disable) {
        // -1 skips a state. The first added state set that matches wins, so selected and pressed
        // come before the empty set, which matches every state; the disable resource is bound to
        // state_selected.
        StateListDrawable drawable = new StateListDrawable();
        if (disable != -1) {
            drawable.addState(new int[] { android.R.attr.state_selected },
                    context.getResources().getDrawable(disable));
        }
        if (press != -1) {
            drawable.addState(new int[] { android.R.attr.state_pressed },
                    context.getResources().getDrawable(press));
        }
        if (normal != -1) {
            drawable.addState(new int[] {}, context.getResources()
                    .getDrawable(normal));
        }
        return drawable;
    }
    
    public static StateListDrawable createSelector(Context context, int normal,
            int pressed) {
        // pressed serves for both the pressed and the selected state.
        return createSelector(context, normal, pressed, pressed);
    }
    
    public static ColorStateList createColorStateList(int normal, int press,
            int disable) {
        // colors[i] pairs with states[i]: pressed, then selected, with normal in the last entry.
        int[] colors = new int[] { press, disable, normal };
        int[][] states = new int[3][1];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] { android.R.attr.state_selected };
        states[2] = new int[] { 0 };
        return new ColorStateList(states, colors);
    }
    
    public static ColorStateList createColorStateList(int normal, int press) {
        return createColorStateList(normal, press, press);
    }

    /**
     * 格式化帖子时间
     * @param createTime 服务器返回来的时间字符串，为空或无法解析时使用当前时间
     * @return 更像人话的时间描述
     */
    public static String formatTimeString(String createTime, boolean showTime, boolean isRelativeDate, boolean isFormClock) {
        if (createTime != null) {
            // Locale.CHINA fixes the parse format; the default time zone applies.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date date = sdf.parse(createTime);
                long timestamp = date.getTime();
                return formatRelativeTime(timestamp, showTime, isRelativeDate, isFormClock);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        
        // Reached for null input and for a parse failure, so both show as the current time.
        return formatRelativeTime(System.currentTimeMillis(), showTime, isRelativeDate, isFormClock);
    }
    
    public static String formatTimeString(String createTime) {
        // All three flags true: date only for older items, 刚刚 allowed, clock shown after 今天 and
        // 昨天.
        return  formatTimeString(createTime, true, true, true);
    }
    
    public static String formatRelativeTime(long timestamp, boolean showTime, boolean isRelativeDate, boolean isFormClock) {
        // Both times become yyyyMMddHHmmss numbers in the default time zone, so dividing by 10^10,
        // 10^8, 10^6, 10^4 and 100 keeps the year, year+month, date, hour and minute prefixes
        // compared below.
        long mStrTimeLong = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA)
        .format(new Date()));
        long timestampTimeLong = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA)
        .format(timestamp));
        // dateStr is "MM月dd日 HH:mm"; result[0] is its date part and result[1] its clock part.
        String dateStr = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(timestamp);
        String[] result = dateStr.split(" ");
        String formStr = result[0];
        String clockStr = result[1];
        try {
            // A formatted value of 0 gives an empty label.
            if (timestampTimeLong == 0) {
                formStr = "";
            } else {
                // Different year, different month or a day gap above one all show the date:
                // showTime true keeps only "MM月dd日", false the date and clock. Yesterday in the
                // previous month thus shows its date, not 昨天.
                if (((mStrTimeLong /10000000000L) - (timestampTimeLong /10000000000L)) > 0) {
                    //不是同一年
                    formStr = (showTime) ? dateStr.split(" ")[0] : dateStr;
                } else {
                    if (((mStrTimeLong /100000000L) - (timestampTimeLong /100000000L)) > 0) {
                        //不是同一月
                        formStr = (showTime) ? dateStr.split(" ")[0] : dateStr;
                    } else {
                        if (((mStrTimeLong /1000000L) - (timestampTimeLong /1000000L)) > 1) {
                            //一天以前
                            formStr = (showTime) ? dateStr.split(" ")[0] : dateStr;
                        } else {
                            // A day gap of exactly 1 gives "昨天 " plus the clock only if
                            // isFormClock, so with it false the label ends in a space.
                            if (((mStrTimeLong /1000000L) - (timestampTimeLong /1000000L)) > 0
                                && ((mStrTimeLong /1000000L) - (timestampTimeLong /1000000L)) < 2) {
                                //显示昨天时分 
                                formStr = "昨天 "+((isFormClock) ? clockStr : "");
                            } else if (((mStrTimeLong /1000000L) - (timestampTimeLong /1000000L)) < 0) {
                                // A negative day gap, a future date, shows the date like older
                                // items.
                                formStr = (showTime) ? dateStr.split(" ")[0] : dateStr;
                            } else {
                                // Same day, earlier hour: "今天 HH:mm". Now 14:05 and stamp 13:58
                                // land here, and so does 13:59 seen at 14:02, though only 3
                                // minutes apart.
                                if (((mStrTimeLong /10000L) - (timestampTimeLong /10000L)) > 0) {
                                    //显示今天时分
                                    formStr = "今天 "+((isFormClock) ? clockStr : "");
                                } else {
                                    // Same hour: a minute gap of 0 to 5 with isRelativeDate gives
                                    // 刚刚, e.g. 14:01 seen at 14:05; every other case, future
                                    // minutes included, gives 今天.
                                    if (((mStrTimeLong /100L) - (timestampTimeLong /100L)) < 6
                                        && (((mStrTimeLong /100L) - (timestampTimeLong /100L)) >= 0)
                                        && isRelativeDate) {
                                      //显示刚刚
                                        formStr = "刚刚";
                                    } else if (((mStrTimeLong /100L) - (timestampTimeLong /100L)) > 0) {
                                        //显示今天时分
                                        formStr = "今天 "+((isFormClock) ? clockStr : "");
                                    } else {
                                        //显示今天时分
                                        formStr = "今天 "+((isFormClock) ? clockStr : "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime error while building the label yields 未知时间.
            formStr = "未知时间";
        }
        
        return formStr;
    }
    
    public static String formatRelativeTime(long timestamp, boolean isRelativeDate) {
        return formatRelativeTime(timestamp, true, isRelativeDate, true);
    }
    
    public static String formatRelativeTime(long timestamp) {
        return formatRelativeTime(timestamp, true, true, true);
    }
    
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE ); 
        // Only the most recent task is read; true only when its top activity belongs to another
        // package, and an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity; 
            if (!topActivity.getPackageName().equals(context.getPackageName())) { 
                return true;
            }
        }
        
        return false;
    }

    public static void showToast(Context context, String msg) {
        // Duration 0 is Toast.LENGTH_SHORT.
        CommonUtils.showToast(context, msg, 0);
    }

    public static void showToast(Context context, String msg, int toastLength) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, toastLength);
            // The toast is centered; a null context shows nothing.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static String buildDeviceInfo(int deviceId) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String netType = ConnectionReceiver.getNetworkType();
        String deviceStr;
        if (deviceInfo != null) {
            // The first letter is lowercase when BitFlags.checkFlag64(deviceId) holds; values
            // follow as app version/channel, Android/OS version, brand/model, SIM operator/network
            // type and the IMEI field.
            deviceStr = String.format(((BitFlags.checkFlag64(deviceId) ? "s" : "S")) + "trong:%s/%s;os:%s/%s;hardware:%s/%s;net:%s/%s;e:%s;", new Object[] { deviceInfo.getVersionName(),deviceInfo.getChannelId(),"Android",deviceInfo.getOsVersion(),deviceInfo.getBrand(),deviceInfo.getModel(),deviceInfo.getSimOperator(),netType,deviceInfo.getImei()});
        } else {
            // Fixed fallback when no DeviceInfo instance exists.
            deviceStr = "Strong:Android";
        }
        return deviceStr;
    }

    public static void showKeyboard(Context context) {
        // context must be an Activity or the cast throws; with no focused view nothing happens.
        if (((Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) ((Activity) context).getSystemService("input_method")).showSoftInput(((Activity) context).getCurrentFocus(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if (((Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) ((Activity) context).getSystemService("input_method")).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static String toPinyin(String input) {
        char[] charArray = input.toCharArray();
        // Every char above '\200' goes through PinyinHelper and only its first result is kept. If
        // that call throws, the char is left out. All other chars are copied as is.
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String result = "";
        for (int i = 0; i < charArray.length; i++) {
            // '\200' is octal 128. Indexing a null or empty result also throws and lands in the
            // generic catch, so that char is dropped too; "a中" gives "azhong".
            if (charArray[i] > '\200') {
                try {
                    result = result + PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat)[0];
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = result + charArray[i];
            }
        }
        return result;
    }

    public static String[] toPinyinWithInitials(String chinese) {
        // result[0] gets full pinyin and result[1] initials; both start empty, so input with
        // nothing convertible returns two empty strings.
        String[] result = new String[]{"", ""};
        char[] charArray = chinese.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        int i = 0;
        while (i < charArray.length) {
            // ASCII letters and digits go to both parts unchanged, case kept: "A1中" gives
            // {"A1zhong", "A1z"}.
            if (charArray[i] >= '0' && charArray[i] <= '9' || (charArray[i] >= 'a' && charArray[i] <= 'z') || (charArray[i] >= 'A' && charArray[i] <= 'Z')) {
                result[0] = result[0] + charArray[i];
                result[1] = result[1] + charArray[i];
            } else if (charArray[i] > '\177') {
                try {
                    String[] stingArray = PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat);
                    // A null array skips the char; only the first reading and its first letter are
                    // used.
                    if (stingArray != null) {
                        result[0] = result[0] + stingArray[0];
                        result[1] = result[1] + stingArray[0].charAt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        return result;
    }

    public static void showKeyboard(Context context, View editText) {
        // Nothing happens if either argument is null.
        if (context != null && editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(Context context, View editText) {
        // Nothing happens if either argument is null; the view's window token selects the window.
        if (context != null && editText != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * null, non-numeric and out-of-range text all return 0, as "0" does, so 0 cannot tell a
     * failure from a real zero.
     */
    public static int parseIntSafe(String intString) {
        int parseInt = 0;
        try {
            parseInt = Integer.valueOf(intString);
        } catch (Exception e) {
        }
        return parseInt;
    }
    
    public static String formatCountWithUnit(int count, int power, String unit){
    	// Passes "s" as the tag.
    	return formatCountWithUnit(count, power, unit, "s");
    }
    
    public static String formatCountWithUnit(int count, int power,
            String unit, String tag) {
        // An empty or null unit gives "". Otherwise the args go to fileUrlFormat in the order
        // power, count, unit, tag.
        if (TextUtils.isEmpty(unit)) {
            return "";
        } else {
            return String.format(StrongConfig.fileUrlFormat, power, count,
                    unit, tag);
        }
    }
    
    /**
     * 从让url中解析出图片尺寸小中大的地址...
     */
    public static String getSizedImageUrl(String url, ImageSize imageSize) {
        // null comes back for an empty url, a url without '.', or a null imageSize.
        String sizedUrl = null;
        if (!TextUtils.isEmpty(url)) {
            // The last '.' splits name from suffix, and anything from '?' on is cut from the
            // suffix: "pic.jpg?v=2" with MEDIUM gives "pic_m.jpg".
            int k = url.lastIndexOf(".");
            String imgName = "";
            String imgSuffix = "";
            if (k != -1) {
                imgName = url.substring(0, k);
                imgSuffix = url.substring(k);
                String[] temp = imgSuffix.split("\\?");
                if (temp.length > 0) {
                    imgSuffix = temp[0];
                } else {
                    imgSuffix = "";
                }

                StringBuilder sb = new StringBuilder(imgName);
                if (imageSize == ImageSize.SMALL) {
                    sizedUrl = sb.append("_s").append(imgSuffix).toString();
                } else if (imageSize == ImageSize.MEDIUM) {
                    sizedUrl = sb.append("_m").append(imgSuffix).toString();
                } else if (imageSize == ImageSize.LARGE) {
                    sizedUrl = sb.append("_l").append(imgSuffix).toString();
                }
            }
        }

        return sizedUrl;
    }
    
    public static int scaleProportional(int box, int scale, int figure) {
        if (box != 0) {
            // Integer division truncates: box 200, scale 100, figure 50 give 25; a product beyond
            // int range wraps. box 0 returns -1 instead of dividing.
            return (figure * scale) / box;
        } else {
            return -1;
        }
    }
    
    public static int[] parseImageSizeFromUrl(String url) {
        int[] size = null;
        Uri u = Uri.parse(url);
        if (u != null) {
            size = new int[2];
            // Both w and h must be present or null is returned; a non-numeric value makes
            // Integer.valueOf throw out of this method. "pic.jpg?w=300&h=200" gives {300, 200}.
            String w = u.getQueryParameter("w");
            String h = u.getQueryParameter("h");
            if (w != null && h != null) {
                size[0] = Integer.valueOf(w);
                size[1] = Integer.valueOf(h);
            } else {
                size = null;
            }
        }

        return size;
    }
    
    public static int[] getImageDimensions(String url) {
        int[] dimention = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // url is a local file path; only the bounds are decoded, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        dimention[0] = opts.outWidth;
        dimention[1] = opts.outHeight;
        return dimention;
    }
    
    public static void applyImageViewSize(Context context, String url,
            ImageView imageView) {
        // Nothing changes unless the URL carries both w and h, and both must be non-zero since
        // each branch divides by one of them.
        int[] dimension = parseImageSizeFromUrl(url);
        if (dimension != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
            }
            int width = dimension[0];
            int height = dimension[1];
            // The short side is fixed at 100dp and the long side scaled by the same ratio, capped
            // at 200dp.
            int minBound = CommonUtils.dpToPx(100.0F, context);
            int maxBound = CommonUtils.dpToPx(200.0F, context);
            if (width < height) {
                // Portrait, at density 1: w=300 h=450 gives 450*100/300=150 < 200, so 100x150 with
                // FIT_XY; w=100 h=400 gives 400, so 100x200 with CENTER_CROP to fill the cap.
                int leaveScaledWidth = height * minBound / width;
                if (leaveScaledWidth < maxBound) {
                    lp.width = minBound;
                    lp.height = leaveScaledWidth;
                    
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    lp.width = minBound;
                    lp.height = maxBound;
                    
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                // Landscape or square mirrors this: w=450 h=300 gives height 100 and width 150.
                int leaveScaledHeight = width * minBound / height;
                if (leaveScaledHeight < maxBound) {
                    lp.width = leaveScaledHeight;
                    lp.height = minBound;
                    
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    lp.width = maxBound;
                    lp.height = minBound;
                    
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
    }
    
    public static String truncateToBytes(String cutString, int maxBytes){
        int length = cutString.length();
        int counterINT = 0, counterCHN = 0;
        for(int i=0; i < length; i++) {
            try{
                String tempString = cutString.substring(i, i+1);
                // GBK takes 1 byte for ASCII and 2 for a Chinese char; chars count while the
                // running total stays within maxBytes: "ab中文" with 4 keeps "ab中" (totals 1, 2, 4,
                // then 6).
                int tempINT = tempString.getBytes("GBK").length;
                counterCHN += tempINT;
                // Once the total passes maxBytes it only grows, so no later char is counted,
                // however small.
                if (counterCHN <= maxBytes) {
                    counterINT++;
                }
            } catch(UnsupportedEncodingException uEE){
                uEE.printStackTrace();
                // Without GBK the loop stops and the prefix counted so far is returned.
                break;
            }
        }
        return cutString.substring(0, counterINT);
    }
    
    
    public static File saveBytesToCache(byte[] bytes, String cacheDirName,
            String fileHashName, String fileExt) {
        File file = null;
        try {
            File sdcard = new File(cacheDirName);
            if (!sdcard.exists()) {
                sdcard.mkdirs();
            }
            file = new File(cacheDirName,
                    String.valueOf(fileHashName.hashCode()) + fileExt);
            // An existing file is returned as is and not rewritten, so the first bytes saved under
            // a name stay.
            if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an I/O error the File is still returned, though it may be missing or incomplete.
        return file;
    }
    
    /**
     * 输入消息长度处理 (中文为1 英文数字为0.5)
     */
    public static void limitInputLength(
            Context context, 
            EditText editText, 
            CharSequence s, 
            int maxLength,
            int showToast, 
            String message) {
        // The toast shows only when over maxLength and showToast is positive, with a default
        // message if none is given.
        if (CommonUtils.getCharLength(s.toString()) > maxLength && showToast > 0) {
            if(message == null){
                message="输入字符不能超过"+maxLength+"个字符";
            }
            CommonUtils.showToast(context, message);
        }
        // getCharLength returns an int, so >= maxLength + 1 equals > maxLength.
        if (CommonUtils.getCharLength(s.toString()) >= maxLength + 1) {
            // maxLength*2 GBK bytes matches the weighting of 1 per Chinese char and 0.5 per ASCII
            // char: maxLength 3 keeps "中文ab".
            String truncateStr = CommonUtils.truncateToBytes(s.toString(), maxLength * 2);
            editText.setText(truncateStr);
            // The cursor goes to the end of the shortened text.
            editText.setSelection(editText.getText().length());
        }
    }
    
    /**
     * 是否特殊ID的用户
     * @param targetId userId
     */
    public static boolean isSpecialId(int targetId) {
        // Only this one id counts as special.
        if (targetId == 10000000) {
            return true;
        }
        return false;
    }
    
    public static int getVipBadgeRes(int vipLevel, boolean isBig) {
        int res = -1;
        // Levels 1 to 9 map to their own badge; 0, negatives and 10 or more all get the level 10
        // badge. isBig true picks the *_48 drawable, false the *_64 one.
        if (vipLevel == 1) {
            res = isBig ? R.drawable.cb_vip1_48: R.drawable.cb_vip1_64;
        } else if (vipLevel == 2) {
            res = isBig ? R.drawable.cb_vip2_48: R.drawable.cb_vip2_64;
        } else if (vipLevel == 3) {
            res = isBig ? R.drawable.cb_vip3_48: R.drawable.cb_vip3_64;
        } else if (vipLevel == 4) {
            res = isBig ? R.drawable.cb_vip4_48: R.drawable.cb_vip4_64;
        } else if (vipLevel == 5) {
            res = isBig ? R.drawable.cb_vip5_48: R.drawable.cb_vip5_64;
        } else if (vipLevel == 6) {
            res = isBig ? R.drawable.cb_vip6_48: R.drawable.cb_vip6_64;
        } else if (vipLevel == 7) {
            res = isBig ? R.drawable.cb_vip7_48: R.drawable.cb_vip7_64;
        } else if (vipLevel == 8) {
            res = isBig ? R.drawable.cb_vip8_48: R.drawable.cb_vip8_64;
        } else if (vipLevel == 9) {
            res = isBig ? R.drawable.cb_vip9_48: R.drawable.cb_vip9_64;
        } else {
            res = isBig ? R.drawable.cb_vip10_48: R.drawable.cb_vip10_64;
        }
        return res;
    }
    
    public static int getLevelBadgeRes(int score, boolean isBig){
    	int res = -1;
    	// Bands of 20 points, upper bound inclusive, four per group: 20 maps to cb_01_01, 21 to
    	// cb_01_02, 85 to cb_02_01; all scores over 380 share cb_05_04 and a negative score
    	// returns -1.
    	if(score>=0 && score<=20){
    		res = isBig?R.drawable.cb_01_01_s48: R.drawable.cb_01_01_s;
    	}else if(score>20 && score<=40){
    		res = isBig?R.drawable.cb_01_02_s48: R.drawable.cb_01_02_s;
    	}else if(score>40 && score<=60){
    		res = isBig?R.drawable.cb_01_03_s48: R.drawable.cb_01_03_s;
    	}else if(score>60 && score<=80){
    		res = isBig?R.drawable.cb_01_04_s48: R.drawable.cb_01_04_s;
    	}else if(score>80 && score<=100){
    		res = isBig?R.drawable.cb_02_01_s48: R.drawable.cb_02_01_s;
    	}else if(score>100 && score<=120){
    		res = isBig?R.drawable.cb_02_02_s48: R.drawable.cb_02_02_s;
    	}else if(score>120 && score<=140){
    		res = isBig?R.drawable.cb_02_03_s48: R.drawable.cb_02_03_s;
    	}else if(score>140 && score<=160){
    		res = isBig?R.drawable.cb_02_04_s48: R.drawable.cb_02_04_s;
    	}else if(score>160 && score<=180){
    		res = isBig?R.drawable.cb_03_01_s48: R.drawable.cb_03_01_s;
    	}else if(score>180 && score<=200){
    		res = isBig?R.drawable.cb_03_02_s48: R.drawable.cb_03_02_s;
    	}else if(score>200 && score<=220){
    		res = isBig?R.drawable.cb_03_03_s48: R.drawable.cb_03_03_s;
    	}else if(score>220 && score<=240){
    		res = isBig?R.drawable.cb_03_04_s48: R.drawable.cb_03_04_s;
    	}else if(score>240 && score<=260){
    		res = isBig?R.drawable.cb_04_01_s48: R.drawable.cb_04_01_s;
    	}else if(score>260 && score<=280){
    		res = isBig?R.drawable.cb_04_02_s48: R.drawable.cb_04_02_s;
    	}else if(score>280 && score<=300){
    		res = isBig?R.drawable.cb_04_03_s48: R.drawable.cb_04_03_s;
    	}else if(score>300 && score<=320){
    		res = isBig?R.drawable.cb_04_04_s48: R.drawable.cb_04_04_s;
    	}else if(score>320 && score<=340){
    		res = isBig?R.drawable.cb_05_01_s48: R.drawable.cb_05_01_s;
    	}else if(score>340 && score<=360){
    		res = isBig?R.drawable.cb_05_02_s48: R.drawable.cb_05_02_s;
    	}else if(score>360 && score<=380){
    		res = isBig?R.drawable.cb_05_03_s48: R.drawable.cb_05_03_s;
    	}else if(score>380){
    		res = isBig?R.drawable.cb_05_04_s48: R.drawable.cb_05_04_s;
    	}
		return res;
    }
    
    public static SpannableStringBuilder createColoredText(String text, int color, int start, int end){
    	SpannableStringBuilder style=new SpannableStringBuilder(text); 
        // start and end are char offsets, end exclusive, and must lie within text;
        // INCLUSIVE_EXCLUSIVE colors text later inserted at start but not at end.
        style.setSpan(new ForegroundColorSpan(color),start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }
    
    public static float roundToHalf(double target){
    	float value = 0.00f;
    	// Math.round rounds half up, so a fraction below .5 keeps target as is and one of .5 or
    	// more becomes the integer part plus .5: 2.3 stays 2.3, 2.7 and 2.5 both give 2.5.
    	double longValue = Math.round(target);
    	if(target >= longValue){
    		value = (float) target;
    	}else{
    		value = (int)target + 0.5f;
    	}
    	return value;
    }
    
    /**
     * SHA-256
     */
    public static String sha256(String text){
    	String base64 = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on it.
            messageDigest.update(text.getBytes());
            byte[] key = messageDigest.digest();
            base64 = ByteUtils.bytesToString(key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    	// Stays null if SHA-256 is not available; otherwise holds ByteUtils.bytesToString of the
    	// 32-byte digest.
    	return base64;
    }
}
