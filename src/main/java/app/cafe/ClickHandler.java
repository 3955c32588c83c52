package app.cafe;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import action.UiAction;
import animation.MessageViewHolder;
import app.floor.ui.SuggestCharacterHolder;
import app.floor.ui.SuggestSubmitCallback;
import app.game2.SoundManager;
import counter.CounterUpdateHandler;
import m7.p0_2;
import m7.s0_2;
import m7.w_2;
import ui.CharacterDialog;
import ui.DialogBase;
import ui.PanelDialogView;

/**
 * One listener for several click targets. The constructor chosen fixes `kind`, and onClick casts
 * `target` back by that kind, so each kind must stay paired with its constructor's parameter type.
 * Kind 7 is handled by the default branch.
 */
public final class ClickHandler implements View.OnClickListener {

  public final Object target;
  public final int kind;

  public ClickHandler(SuggestCharacterHolder target) {
    this.kind = 2;
    this.target = target;
  }

  public ClickHandler(MainFragment target) {
    this.kind = 0;
    this.target = target;
  }

  public ClickHandler(CharacterDialog target) {
    this.kind = 6;
    this.target = target;
  }

  public ClickHandler(View.OnClickListener target) {
    this.kind = 1;
    this.target = target;
  }

  public ClickHandler(UiAction target) {
    this.kind = 3;
    this.target = target;
  }

  public ClickHandler(DialogBase target) {
    this.kind = 4;
    this.target = target;
  }

  public ClickHandler(PanelDialogView target) {
    this.kind = 5;
    this.target = target;
  }

  public ClickHandler(MessageViewHolder target) {
    this.kind = 7;
    this.target = target;
  }

  @Override public final void onClick(View view) {
    switch (kind) {
      case 0: {
          ((MainFragment) target).settingsDialog.show();
        }
      break;
      case 1: {
          View.OnClickListener handler = ((View.OnClickListener) target);
          // The wrapped listener runs first and the click sound plays after it returns, so an
          // exception thrown by that listener also skips the sound.
          handler.onClick(view);
          SoundManager.playClick();
        }
      break;
      case 2: {
          SuggestCharacterHolder holder = ((SuggestCharacterHolder) target);
          // Submit is disabled until the request ends (SuggestSubmitCallback) or the name is refused.
          holder.submitButton.setEnabled(false);
          // Strip the characters that database keys may not contain.
          String fullPath =
              holder.nameInput.getText().toString().replace(".", "").replace("#", "").replace("$", "").replace("[", "").replace("]", "").replace("/", "")
          ;
          // Length is checked after stripping, so 2 to 23 characters pass. For example, "a.b"
          // becomes "ab" (2) and is sent, while "." becomes "" and the field is cleared.
          if (fullPath.length() > 1 && fullPath.length() <= 23) {
            SuggestSubmitCallback callback = new SuggestSubmitCallback(holder, 0);
            SuggestSubmitCallback error = new SuggestSubmitCallback(holder, 1);
            com.google.firebase.a_2 app = com.google.firebase.a_2.b();
            app.a();
            String path = app.c.c;
            h7.f_2 db = null;
            if (path == null) {
              app.a();
              if (app.c.g == null) {
                throw new h7.b_2(
                    "Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
              }
              app.a();
              path = "https://" + app.c.g + "-default-rtdb.firebaseio.com";
            }
            // The empty-URL check, component lookup and URL parse all run under the class lock on
            // h7.f_2.
            synchronized (h7.f_2.class) {
              if (TextUtils.isEmpty(path)) {
                throw new h7.b_2(
                    "Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
              }
              app.a();
              h7.g_2 component = app.d.a(h7.g_2.class);
              com.google.android.gms.common.internal.Preconditions.checkNotNull(component, "Firebase Database component is not present.");
              p7.e_2 parsedUrl = p7.k_2.c(path);
              // The URL must name only the root. Any path in it throws instead of being ignored.
              if (!parsedUrl.b.isEmpty()) {
                throw new h7.b_2("Specified Database URL '" + path + "' is invalid. It should point to the root of a Firebase Database "
                    + "but it includes a path: " + parsedUrl.b.toString());
              }
              db = component.a(parsedUrl.a);
            }
            // db.c is built at most once, under db's own lock, so concurrent clicks reuse the same
            // instance.
            synchronized (db) {
              if (db.c == null) {
                Objects.requireNonNull(db.a);
                db.c = w_2.a(db.b, db.a, db);
              }
            }
            m7.l_2 repo = db.c;
            m7.i_2 path_ = m7.i_2.n;
            r7.j_2 index = r7.j_2.i;
            if (path_.isEmpty()) {
              p7.l_2.b("suggestions");
            } else {
              p7.l_2.a("suggestions");
            }
            m7.i_2 otherPath = new m7.i_2("suggestions");
            m7.i_2 fullPath_ = path_.e(otherPath);
            if (fullPath_.isEmpty()) {
              p7.l_2.b(fullPath);
            } else {
              p7.l_2.a(fullPath);
            }
            // The target path is root + "suggestions" + stripped name, e.g. "Bob" gives
            // suggestions/Bob.
            m7.i_2 fullPath1 = fullPath_.e(new m7.i_2(fullPath));
            h7.d_2 ref2 = new h7.d_2(repo, fullPath1);
            CounterUpdateHandler handler = new CounterUpdateHandler(ref2, callback, error);
            h7.d_2 ref = ref2;
            h7.j_2 queryForListeners = new h7.j_2(ref, handler);
            p0_2 query1 = new p0_2(repo, queryForListeners, new r7.k_2(fullPath1, ref.c));
            s0_2 registrar = s0_2.b;
            // The query is filed under its own key. When query1.f.b() is false, it is also filed
            // under a key using the index from r7.k_2.a, so lookups by either key find it.
            synchronized (registrar.a) {
              List<m7.g_2> list = registrar.a.get(query1);
              if (list == null) {
                list = new ArrayList<m7.g_2>();
                registrar.a.put(query1, list);
              }
              list.add(query1);
              if (!query1.f.b()) {
                r7.k_2 unwrappedIndex = r7.k_2.a(query1.f.a);
                p0_2 memoryOnlyQuery = new p0_2(query1.d, query1.e, unwrappedIndex);
                List<m7.g_2> views = registrar.a.get(memoryOnlyQuery);
                if (views == null) {
                  views = new ArrayList<m7.g_2>();
                  registrar.a.put(memoryOnlyQuery, views);
                }
                views.add(query1);
              }
              query1.c = true;
              p7.k_2.b(!query1.g(), "");
              p7.k_2.b(query1.b == null, "");
              query1.b = registrar;
            }
            h7.l_2 listener = new h7.l_2(ref, query1);
            ((p7.b_2) repo.h.e).a.execute(listener);
          } else {
            // A name outside the length range is discarded and neither callback is created.
            holder.nameInput.getText().clear();
            holder.submitButton.setEnabled(true);
          }
        }
      break;
      case 3:{
          ((UiAction) target).runAction();
        }
      break;
      case 4:{
          ((DialogBase) target).hide();
        }
      break;
      case 5: {
          ((PanelDialogView) target).hide();
        }
      break;
      case 6: {
          CharacterDialog holder = (CharacterDialog) target;
          // A null target throws here, before the click sound plays.
          Objects.requireNonNull(holder);
          SoundManager.playClick();
          holder.advanceStep();
        }
      break;
      default:{
          MessageViewHolder holder = (MessageViewHolder) target;
          // A null target throws here, before the click sound plays.
          Objects.requireNonNull(holder);
          SoundManager.playClick();
          holder.showNextMessage();
        }
      break;
    }
  }

}
