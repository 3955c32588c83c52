// Stand-in for the engine's fragment application: holds the engine backends and the screen, and pauses and resumes the frame loop with the fragment.
package engine;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import base.BaseScreen;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    public ViewController viewController;
    public TouchHandler touchHandler;
    public AndroidAudio audio;
    public AssetLoader assetLoader;
    public AndroidNet net;
    public BaseScreen gameScreen;
    public Handler handler;
    public final List<FragmentListener> listeners = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        if (viewController != null) viewController.resume();
    }

    @Override
    public void onPause() {
        if (viewController != null) viewController.pause();
        super.onPause();
    }
}
