// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.panel.systemstatus;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.PublishProcessor;

/** The system status list; tapping it presses its close button. */
public class SystemStatusListPanelWidget extends StandInWidget {
    private final PublishProcessor<Boolean> closeButton = PublishProcessor.create();
    private final SystemStatusSmartListModel smartListModel = new SystemStatusSmartListModel(this);

    public SystemStatusListPanelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> closeButton.onNext(true));
    }

    public Flowable<Boolean> closeButtonPressed() {
        return closeButton;
    }

    public SystemStatusSmartListModel getSmartListModel() {
        return smartListModel;
    }
}
