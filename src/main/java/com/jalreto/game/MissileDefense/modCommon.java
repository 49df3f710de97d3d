/*
 * Gathers static helpers that the game's screens share: per-language font choice, density scaling,
 * About and rate-me dialogs, store and web intents, a per-device id, reversible text scrambling,
 * copying through serialization, and score-board mode codes. Two pieces of static state link calls
 * together. mDensity must be filled by useDpi before dpi and dpi2px give scaled results, and GUID
 * caches the fallback id that getDeviceID returns. kryp runs text through XorEncrypt with the
 * device id and then base64Encode, and dkryp reverses both steps, so text only round-trips on a
 * device that yields the same id. The rate dialog records its answer through modPreferences.
 */
package com.jalreto.game.MissileDefense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.jalreto.game.MissileDefense.engine.Enums;
import com.jalreto.game.MissileDefense.scores.ScoreBoardActivity;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class modCommon {
	private final static String TAG 			= "MissileDefense";
	public final static boolean USE_DEBUG		= false;
	public final static boolean useAnalytics	= true;

	public static void Log_d(String msg) {
	}

	public static void Log_i(String msg) {
	}

	public static void Log_w(String msg) {
	}

	public static void Log_e(String msg) {
	}

	public static void Log_v(String msg) {
	}

	public static void Log_d(String TAG, String msg) {
	}

	public static void Log_i(String TAG, String msg) {
	}

	public static void Log_w(String TAG, String msg) {
	}

	public static void Log_e(String TAG, String msg) {
	}

	public static void Log_v(String TAG, String msg) {
	}

	private static Typeface typeface = null;

	/**
	 * lang is compared with equals, so it must not be null; a code outside both lists loads the
	 * bundled font file from assets on each call.
	 */
	public static Typeface getTypeFace(Context context, String lang) {
		if (typeface != null) {
			return typeface;
		}
		// Languages whose glyphs the custom font does not cover fall back to the system font
		if (lang.equals("ru") || lang.equals("ua") || lang.equals("pl") || lang.equals("zhcn") || lang.equals("zhtw")) {
			return Typeface.DEFAULT_BOLD;
		} else if (lang.equals("da") || lang.equals("sv") || lang.equals("fi") || lang.equals("no") || lang.equals("cs")) {
			return Typeface.DEFAULT_BOLD;
		} else {
			return Typeface.createFromAsset(context.getAssets(), "ethnocentricrg.ttf");
		}
	}
	
	/**
	 * Parses the API level from the string in Build.VERSION.SDK.
	 */
	public static final int sdkVersion() {
		return Integer.valueOf(android.os.Build.VERSION.SDK);
	}
	
	/**
	 * True for API level 4 and above, since level 3 itself fails the strict comparison.
	 */
	public static final boolean isSDK3Up() {
		return (sdkVersion() > 3);
	}	
	
	/**
	 * Display density scale; it stays 0 until useDpi runs, and while it is 0 dpi returns 0 for
	 * every input.
	 */
	private static float mDensity = 0.0f;
	
	public final static void useDpi(Context context) {
		mDensity = getDensity(context);
	}
	
	/**
	 * The context must be an Activity because the display is reached through its window manager;
	 * any other Context throws ClassCastException.
	 */
	public final static float getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;		
	}
		
	/**
	 * Scales a dp value to pixels and truncates toward zero, e.g. with density 1.5 dpi(20) gives
	 * 30 and dpi(3) gives 4 from 4.5; density 1 skips the multiply.
	 */
	public final static int dpi(int value) {
		if (mDensity != 1) {
			return (int)(value * mDensity);
		} else {
			return value;
		}
	}
	
	/**
	 * Inverse of dpi: divides by the density and truncates, e.g. 30 at density 1.5 gives 20.
	 */
	public final static int dpi2px(int value) {
		if (mDensity != 1) {
			return (int)(value / mDensity);
		} else {
			return value;
		}
	}
	
	public static void showAbout(final Context context) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.about, null);

		WebView web = (WebView) v.findViewById(R.id.webAbout);
		String html = context.getString(R.string.about);
		
		// The about string carries literal placeholder tokens: the first becomes the installed
		// version name and the second the history text, both before the HTML is loaded.
		html = html.replace("¤1¤", getAppVersion(context));
		html = html.replace("¤2¤", context.getString(R.string.about_history));

		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");

		ad.setView(v);

		ad.setIcon(R.drawable.icon32);
		ad.setCancelable(true);
		ad.setTitle(context.getString(R.string.about_title));
		// An empty listener is enough because an AlertDialog button dismisses the dialog on its
		// own.
		ad.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
			}
		});
			
		ad.show();		
	}

	public static void showAsk4Rate(final Context context) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.ask4rate, null);
		
		Button btnYes = (Button)v.findViewById(R.id.btnAskYes);
		Button btnNo = (Button)v.findViewById(R.id.btnAskNo);
		// The box starts unchecked each time the dialog is shown, so "never ask again" must be
		// ticked again on every showing.
		final CheckBox check = (CheckBox)v.findViewById(R.id.chkNeverAskAgain);
		check.setChecked(false);
		ad.setView(v);

		ad.setIcon(R.drawable.icon32);
		ad.setCancelable(true);
		ad.setTitle(context.getString(R.string.about_title));
		// show returns the dialog, which is kept final so both button listeners can dismiss it;
		// the buttons belong to the inflated view, so attaching listeners after showing still
		// works.
		final AlertDialog ald = ad.show();
		
		
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ald.dismiss();
				// Agreeing to rate also stops future prompts, whether or not the store actually
				// opened.
				openMarket(context, "com.jalreto.game.MissileDefense");
				modPreferences.prefAsk4RateNeverAskAgain = true;
				modPreferences.savePreferences(context);
				GoogleAnalytics.trackAndDispatch("Ask4Rate/Yes");
			}
		});
		
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ald.dismiss();
				// Declining stops future prompts only when the box is ticked; the saved flag then
				// picks which analytics event is sent.
				modPreferences.prefAsk4RateNeverAskAgain = check.isChecked();
				modPreferences.savePreferences(context);
				if (modPreferences.prefAsk4RateNeverAskAgain) {
					GoogleAnalytics.trackAndDispatch("Ask4Rate/Later/NeverAgain");
				}
				else {
					GoogleAnalytics.trackAndDispatch("Ask4Rate/Later");
				}
			}
		});		
	}
	


	
	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	public static String getAppVersion(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			String pn = context.getPackageName();
			PackageInfo pi = pm.getPackageInfo(pn, 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Any failure, such as no app handling the market URI or a context that is not an Activity, is
	 * caught and reported with a toast instead of propagating.
	 */
	public static void openMarket(Context context, String pname) {
		try {
			Activity ctx = (Activity)context;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname));
			ctx.startActivityForResult(i, 2000);			
		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.market_not_found), 2000).show();
		}
	}
	
	/**
	 * Launches like openMarket for any URI, but failures are only printed.
	 */
	public static void openUrl(Context context, String url) {
		try {
			Activity ctx = (Activity)context;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			ctx.startActivityForResult(i, 2000);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String GUID = "";

	/**
	 * Prefers the system ANDROID_ID; when that is null, falls back to a random UUID stored under
	 * the "GUID" preference key and cached in GUID, so the same fallback id comes back across
	 * calls and restarts.
	 */
	public static String getDeviceID(Context context) {
		String deviceId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);

		if (deviceId == null) {
			// No system id available: use a random id persisted in the preferences
			if (GUID.equals("")) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				if (settings.getString("GUID", "").equals("")) {
					UUID newID = UUID.randomUUID();
					GUID = newID.toString();
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("GUID", GUID);
					editor.commit();
				}
				else {
					GUID = settings.getString("GUID", "");
				}
			}
			deviceId = GUID;
		}
		return deviceId;
	}
	
	

	/**
	 * Reads with the platform default charset and joins lines with no separator, so "a\nb" becomes
	 * "ab"; the stream is closed even when reading fails.
	 */
	public static String generateString(InputStream stream) {
		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader buffer = new BufferedReader(reader);
		StringBuilder sb = new StringBuilder();

		try {
			String cur;
			while ((cur = buffer.readLine()) != null) {
				sb.append(cur);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
	/**
	 * Unlike the one-argument version, this keeps line breaks by adding "\n" after every line, the
	 * last included, and decodes with the given charset; an unsupported charset raises an
	 * IOException subclass, which is caught and yields an empty string.
	 */
	public static String generateString(InputStream stream, String charset) {
		StringBuilder sb = new StringBuilder();
		try {
			InputStreamReader reader = new InputStreamReader(stream, charset);
			BufferedReader buffer = new BufferedReader(reader);
			String cur;
			while ((cur = buffer.readLine()) != null) {
				sb.append(cur);
				sb.append("\n");
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}	
	
	/**
	 * XORs the text with the device id as key, then Base64-encodes the result so it can be stored
	 * as text.
	 */
	public static String kryp(Context context, String text) {
		return base64Encode(XorEncrypt(text, getDeviceID(context)));
	}

	/**
	 * Exact reverse of kryp; it only recovers the text when getDeviceID returns the same id that
	 * was used to encrypt it.
	 */
	public static String dkryp(Context context, String text) {
		return XorDecrypt(base64Decode(text), getDeviceID(context));
	}


	/**
	 * Maps each 6-bit value 0..63 to its output character; decode below does the reverse mapping.
	 */
	private final static char[] charTab="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	/**
	 * Packs each 3 bytes into a 24-bit value and emits four 6-bit characters, padding a trailing 1
	 * or 2 bytes with "==" or "=". For example, bytes 'M','a' give 0x4D6100, characters at indexes
	 * 19, 22 and 4, then "=".
	 */
	public static String base64Encode( byte [] b) {
		StringBuffer buf = new StringBuffer(( b.length*3) /2); 
		int finish = b.length;
		int i = 0;
		int d = 0;
		int n = 0;;
		
		// The condition guarantees three bytes remain; with empty input the loop never runs and ""
		// is returned.
		while( i <= finish-3) { 
			d =  ((b[i++]&0xff)<<16) |((b[i++]&0xff)<<8) |(b[i++]&0xff);
			buf.append( charTab[d>>18&0x3f]);
			buf.append( charTab[d>>12&0x3f]);
			buf.append( charTab[d>>6&0x3f]);
			buf.append( charTab[d&0x3f]);
			// line break after every 15 groups
			n = (n++ >= 14)?(0):(n); 
			// n++ yields the old count before the assignment, so n runs 1..14 and resets to 0 on
			// the fifteenth group, adding CRLF after every 60 output characters.
			if(n==0) {buf.append("\r\n");}
		}
		
		// After the loop i is finish, finish-1 or finish-2, so at most one of these branches runs.
		if( i == finish-2) { 
			d =  ((b[i++]&0xff)<<16) |((b[i++]&0xff)<<8);
			buf.append( charTab[d>>18&0x3f]);
			buf.append( charTab[d>>12&0x3f]);
			buf.append( charTab[d>>6&0x3f]);
			buf.append("=");
		} else if( i == finish-1) { 
			d =  ((b[i++]&0xff)<<16);
			buf.append( charTab[d>>18&0x3f]);
			buf.append( charTab[d>>12&0x3f]);
			buf.append("==");
		}
		return buf.toString();
	}
	/**
	 * Expects groups of four characters. Whitespace, including the CRLF that base64Encode inserts,
	 * is skipped only before a group, and a group cut short by the end of the string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static byte[] base64Decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int i = 0;
		int len = s.length();
		int tri;
		while (true) {
			while (i < len && s.charAt(i) <= ' ')
				i++;
			if (i == len)
				break;
			// '=' decodes to 0, so padding adds nothing; e.g. "TWE=" gives 19<<18 + 22<<12 + 4<<6,
			// whose top two bytes are 'M' and 'a'.
			tri = (decode(s.charAt(i)) << 18)
			+ (decode(s.charAt(i + 1)) << 12)
			+ (decode(s.charAt(i + 2)) << 6)
			+ (decode(s.charAt(i + 3)));
			bos.write((tri >> 16) & 255);
			// A '=' in the third place means one data byte and in the fourth place two; decoding
			// stops there and ignores anything after.
			if (s.charAt(i + 2) == '=')
				break;
			bos.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			bos.write(tri & 255);
			i += 4;
		}
		return bos.toByteArray();
	}

	/**
	 * Any character outside the alphabet maps to 0, like '=', instead of raising an error.
	 */
	static int decode(char c) {
		if (c >= 'A' && c <= 'Z')
			return c - 65;
		else if (c >= 'a' && c <= 'z')
			return c - 97 + 26;
		else if (c >= '0' && c <= '9')
			return c - 48 + 26 + 26;
		else
			switch (c) {
				case '+': return 62;
				case '/': return 63;
				case '=': return 0;
				default: return 0;
			}
	}
	
	/**
	 * XORs each byte of s, in the platform default encoding, with the key bytes, cycling the key:
	 * a 3-byte key uses key bytes 0,1,2,0,1 for 5 text bytes. Applying the same key again restores
	 * the original bytes.
	 */
	public static byte[] XorEncrypt(String s, String k) {
		byte[] b = s.getBytes();
		byte[] c = k.getBytes();
		int i = 0;
		int j = 0;
		while(i < b.length) {
			b[i] = (byte)(b[i] ^ c[j]);
			j = (j + 1) % c.length;
			i = i + 1;
		}
		return b;
	}
	/**
	 * Uses the same XOR as XorEncrypt but overwrites the passed array in place before building the
	 * string.
	 */
	public static String XorDecrypt(byte[] b, String k) {
		byte[] c = k.getBytes();
		int i = 0;
		int j = 0;
		while(i < b.length) {
			b[i] = (byte)(b[i] ^ c[j]);
			j = (j + 1) % c.length;
			i = i + 1;
		}
		return new String(b);
	}
	
	/**
	 * Left-pads with zeros to at least three characters: 7 gives "007", 42 gives "042", and 1234
	 * is returned unchanged because len is 0.
	 */
	public static String int2String000(int num) {
		String s = String.valueOf(num);
		final String pref = "000";
		final int len = Math.max(0, pref.length() - s.length());
		return pref.substring(0, len).concat(s);
	}
	
	/**
	 * Makes a deep copy through Java serialization: v and everything it references must be
	 * Serializable, and any failure returns null.
	 */
	public static Object copyObject(Object v) {
		Object o = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(v);
			byte[] b = baos.toByteArray();
			oos.close();
			baos.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais);
			o = ois.readObject();
			ois.close();
			bais.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return o;
	}

	/**
	 * Returns null if serialization throws.
	 */
	public static byte[] Object2bytes(Object v) {
		byte[] b = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(v);
			b = baos.toByteArray();
			oos.close();
			baos.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Returns null when the bytes are not a readable serialized object or its class cannot be
	 * found.
	 */
	public static Object Bytes2Object(byte[] b) {
		Object o = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais);
			o = ois.readObject();
			ois.close();
			bais.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return o;
	}		
	
	public static final void showScoreloopSettings(final Activity context) {
	}	
	
	public static final void showScoreloop(final Activity context) {
		// Opens the local score board screen.
		context.startActivity(new Intent(context, ScoreBoardActivity.class));
	}
	
	/**
	 * Challenge maps to 0 regardless of difficulty, and arcade maps to 1000, 2000 or 3000 for
	 * easy, normal and hard. Any other case, including an arcade difficulty outside those three,
	 * falls out of both switches to -1.
	 */
	public static int getGameMode4ScoreLoop(Enums.enumGameMode mode, Enums.enumGameDifficulty difficulty) {
		switch (mode) {
		case challenge: 
			return 0;
		case arcade:
			switch (difficulty) {
			case easy:
				return 1000;
			case normal:
				return 2000;
			case hard:
				return 3000;
			}
		}
		return -1;
	}

}
