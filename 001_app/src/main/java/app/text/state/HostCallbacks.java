/*
 * Lets the fragment machinery use MainActivity as its host and get a layout inflater for fragment
 * views.
 */
package app.text.state;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentHostCallback;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

/**
 * Hosts MainActivity's fragments: the activity is the host, its inflater is the fragments'
 * inflater.
 */
public final class HostCallbacks extends FragmentHostCallback<MainActivity> {
    public final MainActivity hostActivity;

    public HostCallbacks(MainActivity activity) {
        // The handler is bound to the main looper, so any work the fragment machinery posts
        // through it runs on the main thread.
        super(activity, new Handler(Looper.getMainLooper()), 0);
        this.hostActivity = activity;
    }

    @Override
    public MainActivity onGetHost() {
        return hostActivity;
    }

    @Override
    public LayoutInflater onGetLayoutInflater() {
        // The clone is bound to the activity, so changes fragments make to their inflater leave
        // the activity's own inflater untouched.
        return hostActivity.getLayoutInflater().cloneInContext(hostActivity);
    }
}
