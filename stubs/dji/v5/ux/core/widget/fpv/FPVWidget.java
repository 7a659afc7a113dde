// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.widget.fpv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.ux.core.base.StandInWidget;
import dji.v5.ux.core.ui.CenterPointView;
import dji.v5.ux.databinding.UxsdkWidgetFpvBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A camera view: the (empty) video surface with its centre point, named after the camera shown. */
public class FPVWidget extends StandInWidget {
    private final UxsdkWidgetFpvBinding binding;
    private final FPVWidgetModel widgetModel = new FPVWidgetModel();
    private FPVStreamSourceListener streamSourceListener;

    public FPVWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = UxsdkWidgetFpvBinding.inflate(LayoutInflater.from(context), this);
        label.bringToFront();
    }

    public CenterPointView getCenterPointView() {
        return binding.viewCenterPoint;
    }

    public void setSurfaceViewZOrderOnTop(boolean onTop) {
        binding.surfaceViewFpv.setZOrderOnTop(onTop);
    }

    public void setSurfaceViewZOrderMediaOverlay(boolean mediaOverlay) {
        binding.surfaceViewFpv.setZOrderMediaOverlay(mediaOverlay);
    }

    public void setOnFPVStreamSourceListener(FPVStreamSourceListener listener) {
        streamSourceListener = listener;
    }

    public void updateVideoSource(ComponentIndexType source) {
        widgetModel.setCameraIndex(source);
        updateCameraSource(source, CameraLensType.CAMERA_LENS_DEFAULT);
        if (streamSourceListener != null) {
            streamSourceListener.onStreamSourceUpdated(source, CameraLensType.CAMERA_LENS_DEFAULT);
        }
    }

    public FPVWidgetModel getWidgetModel() {
        return widgetModel;
    }

    /** Hands a picture of what the view shows now to the callback, with no error (null). */
    public void getBitmap(Function2<? super Bitmap, ? super String, Unit> callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        callback.invoke(bitmap, null);
    }
}
