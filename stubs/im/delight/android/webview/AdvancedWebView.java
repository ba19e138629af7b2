// Stand-in for the AdvancedWebView widget (im.delight.android:android-advancedwebview, published
// on JitPack only, not served): a WebView that reports page events to a Listener and hands a file
// chosen for an upload field back to the page.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * Never called in this stub, which sets no download listener; the library's widget reports
         * downloads here.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        /**
         * Never called here, since the stub does not hook URL loading; the library calls it for
         * links to hosts it was not permitted to open.
         */
        void onExternalPageRequest(String url);
    }

    protected WeakReference<Activity> mActivity;
    protected Listener mListener;
    protected int mRequestCodeFilePicker = 51426;
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setWebViewClient and setWebChromeClient are not overridden here, so a later call
        // replaces these clients and drops the listener and file-chooser hooks; the library's
        // widget keeps its own clients and forwards to the ones passed in.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) mListener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (mListener != null && request.isForMainFrame()) {
                    mListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileInput(null, filePathCallback, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                return true;
            }
        });
    }

    public void setListener(final Activity activity, final Listener listener, final int requestCodeFilePicker) {
        mActivity = activity != null ? new WeakReference<>(activity) : null;
        mListener = listener;
        mRequestCodeFilePicker = requestCodeFilePicker;
    }

    public void setMixedContentAllowed(final boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst,
                                 final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {
        if (mFileUploadCallbackFirst != null) mFileUploadCallbackFirst.onReceiveValue(null);
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) mFileUploadCallbackSecond.onReceiveValue(null);
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().startActivityForResult(Intent.createChooser(intent, "Choose a file"), mRequestCodeFilePicker);
        }
    }

    /** Hands the picked file(s), or null on cancel, to the page's waiting upload callback. */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (requestCode != mRequestCodeFilePicker) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    Uri[] dataUris = null;
                    try {
                        if (intent.getDataString() != null) {
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } else if (intent.getClipData() != null) {
                            final int numSelectedFiles = intent.getClipData().getItemCount();
                            dataUris = new Uri[numSelectedFiles];
                            for (int i = 0; i < numSelectedFiles; i++) {
                                dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    mFileUploadCallbackSecond = null;
                }
            }
        } else {
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
                mFileUploadCallbackFirst = null;
            } else if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }
    }

    public static class Browsers {
        private static final String[] ALTERNATIVE_BROWSERS = new String[]{
                "org.chromium.chrome", "com.android.chrome", "com.chrome.beta", "org.mozilla.firefox",
                "org.mozilla.firefox_beta", "com.opera.browser", "com.opera.mini.native",
                "com.sec.android.app.sbrowser", "com.microsoft.emmx", "com.brave.browser", "com.android.browser"
        };

        /** The first of the known browsers installed here, or null. */
        public static String getInstalledPackageName(final Context context) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            for (String packageName : ALTERNATIVE_BROWSERS) {
                try {
                    pm.getApplicationInfo(packageName, 0);
                    return packageName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            return null;
        }
    }
}
