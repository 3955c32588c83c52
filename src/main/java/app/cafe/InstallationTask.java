package app.cafe;

import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/**
 * Kind 0 shows or hides the root view. Kind 1 refreshes and stores the installation entry on
 * e8.a_2.
 */
public final class InstallationTask implements Runnable {

  public final boolean force;
  public final Object target;
  public final int kind;

  public InstallationTask(e8.a_2 target, boolean force) {
    this.kind = 1;
    this.target = target;
    this.force = force;
  }

  public InstallationTask(MainFragment target, boolean force) {
    this.kind = 0;
    this.target = target;
    this.force = force;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:
        final MainFragment fragment = ((MainFragment) target);
        final boolean isPremium = force;
        fragment.uiRootView.setVisibility(isPremium ? View.VISIBLE : View.GONE);
      break;
      default:{
          final e8.a_2 appInstallations = ((e8.a_2) target);
          final boolean forceRefresh = force;
          Object mutexAcquire = e8.a_2.m;
          Objects.requireNonNull(appInstallations);
          g8.d_2 prefsWithToken = null;
          // The read holds both the static monitor and the "generatefid.lock" handle, which is
          // released in finally. The write below takes the same pair. If mfd is null, only the
          // monitor is held.
          synchronized (mutexAcquire) {
            com.google.firebase.a_2 firebaseApp = appInstallations.a;
            firebaseApp.a();
            r7.m_2 mfd = r7.m_2.a(firebaseApp.a, "generatefid.lock");
            try {
              prefsWithToken = appInstallations.c.b();
            } finally {
              if (mfd != null) {
                mfd.d();
              }
            }
          }
          g8.d_2 updatedInstallationEntry;
          try {
            // A entry that passes h() as false and is not UNREGISTERED goes through b(). Every
            // other entry goes through h(prefsWithToken).
            if (!prefsWithToken.h() && ((g8.a_2) prefsWithToken).c_4 != g8.c_2.a_2.UNREGISTERED) {
              if (!forceRefresh) {
                e8.h_2 backoff = appInstallations.d;
                Objects.requireNonNull(backoff);
                // Without a forced refresh, stop here unless the stored timestamps call for a new token.
                boolean tokenExpired =
                    TextUtils.isEmpty(((g8.a_2) prefsWithToken).d) || ((g8.a_2) prefsWithToken).g + ((g8.a_2) prefsWithToken).f < backoff.b() + e8.h_2.b;
                if (!tokenExpired) {
                  return;
                }
              }
              updatedInstallationEntry = appInstallations.b(prefsWithToken);
            } else {
              updatedInstallationEntry = appInstallations.h(prefsWithToken);
            }
          } catch (e8.c_2 exception) {
            appInstallations.i(exception);
            return;
          }
          synchronized (mutexAcquire) {
            com.google.firebase.a_2 firebaseApp = appInstallations.a;
            firebaseApp.a();
            final r7.m_2 mfd = r7.m_2.a(firebaseApp.a, "generatefid.lock");
            try {
              appInstallations.c.a(updatedInstallationEntry);
            } finally {
              if (mfd != null) {
                mfd.d();
              }
            }
          }
          synchronized (appInstallations) {
            // Listeners are told only when field b differs between the old and new entries, and
            // only while the instance lock is held.
            if (appInstallations.k.size() != 0 && !((g8.a_2) prefsWithToken).b.equals(((g8.a_2) updatedInstallationEntry).b)) {
              Iterator<f8.a_2> it = appInstallations.k.iterator();
              while (it.hasNext()) {
                f8.a_2 listener = it.next();
                listener.a(((g8.a_2) updatedInstallationEntry).b);
              }
            }
          }
          boolean fidRegistered = ((g8.a_2) updatedInstallationEntry).c_4 == g8.c_2.a_2.REGISTERED;
          if (fidRegistered) {
            String fid = ((g8.a_2) updatedInstallationEntry).b;
            synchronized (appInstallations) {
              appInstallations.j = fid;
            }
          }
          Exception exception;
          // h() reports e8.c_2(1), i() reports an IOException, and any other entry is passed to
          // j().
          if (updatedInstallationEntry.h()) {
            exception = new e8.c_2(1);
          } else if (updatedInstallationEntry.i()) {
            exception = new IOException(
                "Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
          } else {
            appInstallations.j(updatedInstallationEntry);
            return;
          }
          appInstallations.i(exception);
        }
      break;
    }
  }

}
