/*
 * Collects static one-call passthroughs to Android framework, SSL and AndroidX methods, so callers
 * such as InsetsCompat.fromInsets reach them through one class. The class is abstract, holds no
 * state and has only static members. Each body is a single call, field read, constant read or
 * cast, so its failures are those of the wrapped API.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.session.MediaSession;
import android.net.ssl.SSLSockets;
import android.text.TextDirectionHeuristic;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ReportFragment;

import com.draravel.omnia.music.MusicService;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat
{

	public static void registerLifecycleCallbacks(Activity activity, ReportFragment.LifecycleCallbacks callbacks) {
		// Registers on the given activity itself, so the callbacks fire for that activity only.
		activity.registerActivityLifecycleCallbacks(callbacks);
	}

	public static Drawable getSelectHandle(EditText view) {
		return view.getTextSelectHandle();
	}

	public static Drawable getSelectHandleLeft(EditText view) {
		return view.getTextSelectHandleLeft();
	}

	public static Drawable getSelectHandleRight(EditText view) {
		return view.getTextSelectHandleRight();
	}

	public static boolean isProjected(Drawable drawable) {
		return drawable.isProjected();
	}

	/**
	 * Returns the application protocol the platform reports as negotiated on the socket.
	 */
	public static String getApplicationProtocol(SSLSocket socket) {
		return socket.getApplicationProtocol();
	}

	public static MediaSession createMediaSession(Context context, String tag) {
		// Passes null as the session info Bundle.
		return new MediaSession(context, tag, null);
	}

	public static void setApplicationProtocols(SSLParameters params, String[] protocols) {
		params.setApplicationProtocols(protocols);
	}

	public static void startForegroundCompat(MusicService service, Notification notification)
	{
		// Uses the fixed notification id 100 and declares the media playback foreground service
		// type.
		service.startForeground(
				100,
				notification,
				ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);

	}

	public static boolean bindServiceCompat(Context context, Intent service, int flags, Executor executor, ServiceConnection conn) {
		// The executor form of bindService delivers ServiceConnection callbacks on the given
		// executor; the boolean is the platform's result.
		return context.bindService(service, flags, executor, conn);
	}

	/**
	 * The four side getters are the field reads that InsetsCompat.fromInsets uses.
	 */
	public static int getBottom(Insets insets) {
		return insets.bottom;
	}

	public static int getLeft(Insets insets) {
		return insets.left;
	}

	public static int getRight(Insets insets) {
		return insets.right;
	}

	public static int getTop(Insets insets) {
		return insets.top;
	}

	public static ColorStateList getColorStateList(ColorStateListDrawable drawable) {
		return drawable.getColorStateList();
	}

	public static ColorStateListDrawable asColorStateListDrawable(Drawable drawable) {
		// Unchecked cast: any other Drawable type throws ClassCastException.
		return (ColorStateListDrawable) drawable;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getPageDownAction() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getPageLeftAction() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getPageRightAction() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getPageUpAction() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
	}

	public static Drawable getCursorDrawable(EditText editText) {
		return editText.getTextCursorDrawable();
	}

	/**
	 * The setter accepts only a ShapeDrawable, though the getter returns any Drawable.
	 */
	public static void setCursorDrawable(EditText editText, ShapeDrawable drawable) {
		editText.setTextCursorDrawable(drawable);
	}

	public static boolean isSupportedSocket(SSLSocket socket) {
		return SSLSockets.isSupportedSocket(socket);
	}

	/**
	 * SSLSockets works only with sockets that isSupportedSocket accepts, so check that before
	 * enabling session tickets.
	 */
	public static void enableSessionTickets(SSLSocket socket) {
		SSLSockets.setUseSessionTickets(socket, true);
	}

	public static TextDirectionHeuristic getTextDirectionHeuristic(TextView textView) {
		return textView.getTextDirectionHeuristic();
	}

	public static boolean isHorizontallyScrollable(TextView textView) {
		return textView.isHorizontallyScrollable();
	}

	public static void saveAttributeData(
			CoordinatorLayout layout,
			Context context,
			int[] styleable,
			AttributeSet attrs,
			TypedArray t,
			int defStyleRes) {
		// Passes 0 for the default style attribute and defStyleRes as the default style resource;
		// the variant below fills the other slot instead.
		layout.saveAttributeDataForStyleable(context, styleable, attrs, t, 0, defStyleRes);
	}

	public static void saveAttributeDataRtl(
			CoordinatorLayout layout,
			Context context,
			int[] styleable,
			AttributeSet attrs,
			TypedArray t,
			int defStyleAttr) {
		layout.saveAttributeDataForStyleable(context, styleable, attrs, t, defStyleAttr, 0);
	}

	public static int getRecommendedTimeout(AccessibilityManager manager, int timeout) {
		// The argument goes in as the content flags, not as a timeout, and the original timeout
		// passed is 0.
		return manager.getRecommendedTimeoutMillis(0, timeout);
	}

	public static int getDefaultTimeout(AccessibilityManager manager) {
		// Requests a recommendation for an original timeout of 10000 ms with content flags 6; the
		// manager may return a different value.
		return manager.getRecommendedTimeoutMillis(10000, 6);
	}
}
