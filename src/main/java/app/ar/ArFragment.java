/*
 * Runs a camera-backed AR scan screen: onCreate builds the layout into a FrameLayout that
 * onCreateView returns, and initViews sets up the DuMix controller, the GL view, the case loader
 * and the Lua listeners. The renderer reports its textures through onSurfaceReady and its size
 * through onOutputSize; the first size report calls setup, and a successful setup starts cloud
 * image recognition (CLOUD_IR). When the controller attaches its input texture, the back camera is
 * opened on it. A recognized key arrives in onCaseLoaded, which stops the scan timeout and
 * downloads and loads that case full-screen. The back button and restartScan return to CLOUD_IR
 * scanning, and a Timer gated by scanStopped shows a scan-failed dialog when nothing is recognized
 * within timeoutMillis.
 */
package app.ar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.ScanActivity;
import com.raltetix.news.yuanherb.util.ArRenderer;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ScanCoverView;
import com.baidu.ar.ARType;
import com.baidu.ar.DefaultParams;
import com.baidu.ar.DefinedLuaListener;
import com.baidu.ar.DuMixCallback;
import com.baidu.ar.DuMixController;
import com.baidu.ar.DuMixErrorType;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.baidu.ar.DuMixStateListener;
import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;
import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.photo.PhotoCallback;
import com.baidu.ar.record.RecordCallback;
import com.baidu.speech.utils.LogUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import camera.ArCameraSource;
import arcase.ArCaseLoader;
import arproxy.ARProxy;
import arproxy.ArProxyFactory;
import arproxy.MicRecognizer;
import arproxy.TtsPlayer;

import toast.ToastUtils;

/**
 * Listens for AR proxy events, renderer surface and size reports, camera frame arrivals and the
 * three capture buttons. surfaceListener points at this same instance, so the mic and TTS helpers
 * also report back here.
 */
public class ArFragment extends AppBaseFragment implements ARProxy.ARProxyListener, ArRenderer.FrameListener, SurfaceTexture.OnFrameAvailableListener, View.OnClickListener {

    private DuMixInput mixInput;
    private DuMixOutput mixOutput;
    private MicRecognizer micController;
    private static final int BACK_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Camera preview size, passed to startCamera and DuMixInput. onSurfaceReady gives DuMixOutput
     * these values swapped, so the output is 720 wide and 1280 high while the input is the
     * 1280x720 camera frame.
     */
    private int previewWidth = 1280;
    private int previewHeight = 720;
    /**
     * Becomes true after the first onOutputSize has called setup. Later size reports then only
     * resize the output.
     */
    private boolean outputReady = false;
    /**
     * Set and cleared by the record callbacks, and checked in onPause to stop a recording that is
     * still running.
     */
    private boolean recording = false;
    private View arRootView;
    private FrameLayout container;

    /**
     * Listener handed to the lazily created mic and TTS helpers; initViews sets it to this
     * fragment.
     */
    private ARProxy.ARProxyListener surfaceListener;

    private DuMixCallback mixCallback;
    private TtsPlayer ttsController;
    ContentCloud contentCloud;
    ArCaseLoader caseLoader;
    private SurfaceTexture surfaceTexture;
    protected DuMixController mixController;
    private ArCameraSource cameraSource;

    GLSurfaceView glView;
    AVLoadingIndicatorView loadingIndicator;
    ScanCoverView coverView;
    TextView tipText;
    /**
     * True once a case has been recognized. While it is true, scheduleTimeout still builds a new
     * Timer but schedules nothing on it.
     */
    boolean scanStopped=false;
    /**
     * Scan timeout of 15 * 1000 = 15000 ms.
     */
    int timeoutMillis=15*1000;
    ImageView backButton;
    Timer timer;
    TimerTask timerTask;

    /**
     * Replaces the loader's callback and then starts the download. onCaseInfo either loads the
     * case full-screen or falls back to scanning.
     */
    private void loadCaseWithDownload(final ARType arType, final String arKey) {
        caseLoader.setCallback(new ArCaseLoader.CaseCallback() {
            @Override
            public void onProgress(String key, int progress) {

                LogUtil.e("arKey = " + key + "progress = " + progress);
            }

            @Override
            public void onCaseInfo(IARCaseInfo data, boolean result) {
                // A refused case or unmet hardware requirement shows a toast and finishes the
                // activity. The return stops any load from being attempted.
                if (data != null) {
                    if (data.isRefused() || !data.isHardwareSatisfied()) {
                        // 设备不支持
                        showUnsupportedDevice();
                        getActivity().finish();
                        return;
                    }
                }

                // Loading needs both a true result and non-null case info. Anything else takes the
                // fallback branch.
                if (result && data != null) {
                    logMessage("开始加载case");
                    onCaseStarted(arType);
                    // View changes go through runOnUiThread, so they run on the UI thread
                    // whichever thread delivers this callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arActive=true;
                            loadingIndicator.setVisibility(View.GONE);
                            coverView.setVisibility(View.GONE);
                            tipText.setVisibility(View.GONE);
                            ((ScanActivity)getActivity()).arFullScreen(true);
                        }
                    });
                    // Loads the downloaded case from its local path, with an empty third argument.
                    mixController.loadCase(arType, data.getArCasePath(), "");
                } else {
                    logMessage("加载case失败");
                    // No case for the key: scanning goes on, and the scan-failed dialog says so at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.setVisibility(View.GONE);
                            // onCaseLoaded set scanStopped to true. Clearing it here is what lets
                            // scheduleTimeout schedule again.
                            scanStopped=false;
                            scheduleTimeout(0);
                        }
                    });
                }
            }
        });
        // Stays visible until the case-info callback hides it.
        loadingIndicator.setVisibility(View.VISIBLE);
        logMessage("开始下载case");
        // Downloads the case for arKey through the content cloud. Progress and the final case info
        // arrive in the callback set above.
        caseLoader.download(contentCloud, arKey);
    }

    /**
     * A script request to open a URL opens it in a web page with a fixed column title. Camera
     * switch requests are ignored.
     */
    DefinedLuaListener luaListener = new DefinedLuaListener() {

        @Override
        public void onOpenUrl(final String url, int type, HashMap map) {

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("columnName", "识别结果");
            NavigationHelper.openWebPage(context, bundle);

        }

        @Override
        public void onRequireSwitchCamera(int cameraType) {
        }
    };

    /**
     * Subscribes only to the "event_id" key and dispatches on its value. Each handled message must
     * carry event_id, because toString is called on the lookup result.
     */
    LuaMsgListener luaMsgListener = new LuaMsgListener() {

        @Override
        public List getMsgKeyListened() {
            ArrayList<String> keys = new ArrayList<>();
            keys.add("event_id");
            return keys;
        }

        @Override
        public void onLuaMessage(final HashMap map) {
            // {"event_id":"click_me"}
            if (map.get("event_id").toString().equals("click_me")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // {"event_id": "show_mic";}
            else if (map.get("event_id").toString().equals("show_mic")) {
                // 创建麦克风控制器
                if (micController == null) {
                    // The mic recognizer is created on the first show_mic message and reused after
                    // that; onPause and onDestroy pause and release it.
                    micController = new MicRecognizer(getActivity(), mixController);
                    micController.setListener(surfaceListener);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
            }
            //{"event_id":"tts","event_text": "这是一段tts测试文本"}
            else if (map.get("event_id").toString().equals("tts")) {
                // 创建tts控制器
                if (ttsController == null) {
                    // Like the mic, the TTS player is created on the first tts message and kept.
                    // onPause, onResume and onDestroy manage it.
                    ttsController = new TtsPlayer(getActivity(), mixController);
                    ttsController.setListener(surfaceListener);
                }

                String text = map.get("event_text").toString();
                // Speaks the event_text value, so a tts message must carry that key.
                ttsController.speak(map.get("event_text").toString());
            }
        }
    };

    private void initController() {
        DefaultParams mParams = new DefaultParams();
        // Gets the controller with default parameters. When it attaches its input texture, the
        // texture is stored for later camera restarts and the back camera is started on it.
        mixController = DuMixController.getInstance(getActivity(), mParams);
        mixController.setStateListener(new DuMixStateListener() {
            @Override
            public void onInputSurfaceTextureAttach(SurfaceTexture surfaceTexture) {
                ArFragment.this.surfaceTexture = surfaceTexture;
                startCamera(surfaceTexture, false);
            }
        });
    }



    private void initGlView() {
        // Uses GLES 2. RENDERMODE_WHEN_DIRTY means a frame is drawn only when onFrameAvailable
        // calls requestRender.
        glView.setEGLContextClientVersion(2);

        ArRenderer renderer = new ArRenderer(this);
        glView.setRenderer(renderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed only while a controller exists. After onDestroy nulls it,
                // they return false.
                return mixController != null && mixController.onTouch(glView, event);
            }
        });
    }


    /**
     * The camera source is created lazily and stopped before reopening, so a repeated call
     * restarts the preview instead of opening a second one. The camera always faces back, and the
     * display rotation is passed so the preview is oriented to the screen.
     */
    private void startCamera(SurfaceTexture texture, boolean isFrontCamera) {
        int cameraId = BACK_CAMERA;
        if (cameraSource == null) {
            cameraSource = new ArCameraSource();
        }
        cameraSource.stop();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        cameraSource.open(
                cameraId,
                previewWidth,
                previewHeight,
                rotation);
        cameraSource.setPreviewTexture(texture);
        cameraSource.start();
    }

    /**
     * Nulling the source makes the next startCamera build a fresh one after close.
     */
    private void stopCamera() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource.release();
            cameraSource.close();
            cameraSource = null;
        }
    }



    protected void setMixCallback(DuMixCallback mixCallback) {
        this.mixCallback = mixCallback;
    }


    @Override
    protected void readArguments(Bundle bundle) {

    }


    protected void logMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = "endSuccess===>" + message;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the view comes from the container built in onCreate and returned by
        // onCreateView.
        return 0;
    }


    private void attachArProxy(ARType arType) {
        // The factory builds a proxy for this AR type from the controller's proxy manager. When it
        // returns null, no listener is attached and no case or status events reach this fragment
        // for that type.
        ARProxy proxy = ArProxyFactory.create(arType, mixController.getARProxyManager());
        if (proxy != null) {
            proxy.setListener(this);
        }
    }

    public void showUnsupportedDevice()
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("不支持该机型");
            }
        });

    }

    private void onCaseStarted(final ARType arType) {
        if (arType == ARType.TRACK_2D) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * After a successful setup, loads an empty CLOUD_IR case to start cloud recognition and
     * attaches its proxy. A failed setup leaves the controller without a case.
     */
    private DuMixCallback defaultMixCallback = new DuMixCallback() {

        @Override
        public void onSetup(boolean success, DuMixInput input, DuMixOutput output) {
            if (!success) {
                return;
            }
            mixController.loadCase(ARType.CLOUD_IR, "", "");
            attachArProxy(ARType.CLOUD_IR);
        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onCaseCreate(boolean success, String caseDir, String iniPath) {

        }

        @Override
        public void onCaseDestroy() {

        }

        @Override
        public void onError(DuMixErrorType errorType, String errorMsg, String errorInfo) {

        }
    };

    private void initView() {
        if(theme.themeGray==0&&StringUtils.isEmpty(theme.themeColor))
            theme.themeGray=2;
        // Clears earlier children so that a repeated initView does not stack a second layout.
        container.removeAllViews();
        // Inflated without a parent and added to the container at the end of this method. glView,
        // backButton and the other views must exist before initViews uses them.
        arRootView = activity.getLayoutInflater().inflate(R.layout.bdar_layout_arui, null);
        arRootView.findViewById(R.id.takepicture).setOnClickListener(this);
        arRootView.findViewById(R.id.startrecord).setOnClickListener(this);
        arRootView.findViewById(R.id.stoprecord).setOnClickListener(this);
        glView = arRootView.findViewById(R.id.bdar_view);
        tipText = arRootView.findViewById(R.id.scan_ar_tip);
        coverView = arRootView.findViewById(R.id.scan_cover_view);
        backButton = arRootView.findViewById(R.id.bdar_titlebar_back);
        loadingIndicator=arRootView.findViewById(R.id.avloadingprogressbar);

        // The loading indicator takes the fragment's dialog color.
        loadingIndicator.setIndicatorColor(dialogColor);
        container.addView(arRootView);
    }

    private void bindListeners() {
        // Needs mixController, so it can run only after initController.
        mixController.setDefinedLuaListener(luaListener);
        mixController.addLuaMsgListener(luaMsgListener);
    }




    /**
     * True while a loaded case is shown full-screen. It is cleared when scanning resumes.
     */
    public boolean arActive=false;
    @Override
    public void onCaseLoaded(final ARType arType, String arKey) {
        scanStopped=true;
        cancelTimeout();
        loadCaseWithDownload(arType, arKey);
        attachArProxy(arType);
    }

    @Override
    protected void initViews() {
        // The controller comes first because the GL view's touch handler and bindListeners both
        // use it.
        initController();
        initGlView();
        setMixCallback(defaultMixCallback);
        contentCloud = new ContentCloud(getActivity());
        caseLoader = new ArCaseLoader();
        surfaceListener = this;

        bindListeners();

        // Returns to scanning. It clears the current case, reloads CLOUD_IR, restarts the camera
        // on the stored input texture and rearms the 15 s timeout. It is the same as restartScan
        // plus the camera restart.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arActive=false;
                            ((ScanActivity)getActivity()).arFullScreen(false);
                            coverView.setVisibility(View.VISIBLE);
                            tipText.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);

                            if (mixController != null) {
                                mixController.clearCase();
                            }
                            mixController.loadCase(ARType.CLOUD_IR, "", "");
                            startCamera(surfaceTexture, false);
                            scanStopped=false;
                            scheduleTimeout(timeoutMillis);
                        }
                    });
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container and layout are built here rather than in onCreateView, so the views exist
        // as soon as the fragment is created.
        container=new FrameLayout(activity);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses this.container because the parameter of the same name shadows the field.
        return this.container;
    }

    @Override
    public void onDestroy() {
        // Stops the camera before releasing the controller whose texture it feeds. The case loader
        // is then released and nulled.
        super.onDestroy();
        stopCamera();
        if (mixController != null) {
            mixController.release();
            mixController = null;
        }
        if (ttsController != null) {
            ttsController.release();
        }
        if (micController != null) {
            micController.release();
        }
        if (caseLoader != null) {
            caseLoader.release();
            caseLoader = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            // Each new output frame requests one render, which the WHEN_DIRTY mode set in
            // initGlView requires.
            glView.requestRender();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops recording only if onRecorderStart has reported that it began.
        if (recording && mixController != null) {
            mixController.stopRecord();
        }
        // Cancels the timeout so the scan-failed dialog does not appear while the screen is
        // paused.
        cancelTimeout();
        if (micController != null) {
            micController.pause();
        }
        if (ttsController != null) {
            ttsController.pause();
        }
        if (mixController != null) {
            // The scene and controller are paused before the camera stops, and onResume resumes
            // them after the camera starts again.
            mixController.pauseScene();
            mixController.pause();
        }
        stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rearms the 15 s timeout, which scheduleTimeout skips if a case was already recognized,
        // and reopens the camera on the stored input texture.
        scheduleTimeout(timeoutMillis);
        startCamera(surfaceTexture, false);

        if (mixController != null) {
            mixController.resumeScene();
            mixController.resume();
        }
        if (ttsController != null) {
            ttsController.resume();
        }
    }


    // Shows the scan-failed dialog after the timeout unless a case has been recognized.
    private void scheduleTimeout(final int timeout)
    {



        // All timer work runs on the UI thread. The task itself fires on the Timer's own thread
        // and posts the dialog back to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each call cancels and replaces the Timer and its task. cancelTimeout cancels only
                // the Timer this field holds.
                if (timer != null) {
                    timer.cancel();
                }
                timer=new Timer();
                timerTask=new TimerTask() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showScanFailDialog();
                            }
                        });

                    }
                };

                // With scanStopped false, scheduleTimeout(15000) shows the dialog after 15 s and
                // scheduleTimeout(0) shows it at once. With scanStopped true, nothing is
                // scheduled.
                if(!scanStopped)
                timer.schedule(timerTask,timeout);

            }
        });

    }

    private void cancelTimeout()
    {

        // Cancels whichever Timer the field holds when the posted runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
            }
        });

    }

    private void showScanFailDialog()
    {
        // Both buttons rearm the 15 s timeout before dismissing, so the dialog returns every 15 s
        // until a case is recognized or the screen pauses.
        new AlertDialog.Builder(activity)
                .setTitle("未发现识别图")
                .setMessage("请重新扫描\r\n如有疑问请点击右上角帮助")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        scheduleTimeout(timeoutMillis);
                        dialogInterface.dismiss();

                    }
                })
                .setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        scheduleTimeout(timeoutMillis);
                        dialogInterface.dismiss();

                    }
                })


                .create().show();
    }

    /**
     * Returns to scanning like the back button, but does not restart the camera.
     */
    public void restartScan()
    {
        arActive=false;
        ((ScanActivity)getActivity()).arFullScreen(false);
        coverView.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);

        if (mixController != null) {
            mixController.clearCase();
        }
        mixController.loadCase(ARType.CLOUD_IR, "", "");
        scanStopped=false;
        scheduleTimeout(timeoutMillis);
    }


    @Override
    public void onSurfaceReady(SurfaceTexture inputSurfaceTexture, SurfaceTexture masterSurfaceTexture) {
        // The input texture receives camera frames and is kept for camera restarts. The master
        // texture carries the rendered output, and its frame listener drives requestRender.
        this.surfaceTexture = inputSurfaceTexture;
        this.mixInput = new DuMixInput(inputSurfaceTexture, previewWidth, previewHeight);
        this.mixInput.setFrontCamera(false);
        this.mixOutput = new DuMixOutput(masterSurfaceTexture, previewHeight, previewWidth);

        masterSurfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onOutputSize(int width, int height) {
        try {

            if (!outputReady) {
                mixOutput.setOutputWidth(width);
                mixOutput.setOutputHeight(height);
                if (mixInput != null && mixOutput != null) {
                    mixController.setup(mixInput, mixOutput, mixCallback);
                }
                outputReady = true;
            } else if (mixOutput.getOutputWidth() != width || mixOutput.getOutputHeight() != height) {
                mixController.changeOutputSize(width, height);
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStatusText(String text) {
        logMessage(text);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.startrecord) {
            String permissionStr = context.getResources().getString(R.string.permission_camera_and_media_hint);
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionStr, new ReaderApplication.PermissionResultCallback() {
                @Override
                public void onResult(boolean allHasPermission) {
                    if (allHasPermission) {
                        // Records to a fixed path with a length argument of 10 * 1000. The
                        // recording flag follows the start and complete callbacks.
                        mixController.startRecord("/sdcard/ardata/record_.mp4", 10 * 1000, new RecordCallback() {
                            @Override
                            public void onRecorderStart(boolean success) {
                                recording = true;
                                ToastUtils.show("开始录制");
                            }

                            @Override
                            public void onRecorderProcess(int progress) {

                            }

                            @Override
                            public void onRecorderComplete(boolean success, final String result) {
                                recording = false;
                                ToastUtils.show(result);
                            }
                        });
                    }
                }
            },AppPaths.getPermissions());


        } else if (id == R.id.stoprecord) {
            mixController.stopRecord();

        } else if (id == R.id.takepicture) {
            String permissionStr = context.getResources().getString(R.string.permission_camera_and_media_hint);
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionStr, new ReaderApplication.PermissionResultCallback() {
                @Override
                public void onResult(boolean allHasPermission) {
                    if (allHasPermission) {
                        // Saves the picture to a fixed path. The result string is shown as a toast
                        // on the UI thread.
                        mixController.takePicture("/sdcard/ardata/picture_.jpg", new PhotoCallback() {
                            @Override
                            public void onPictureTake(boolean success, final String result) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(result);
                                    }
                                });
                            }
                        });
                    }
                }
            },AppPaths.getPermissions());


        }

    }
}
