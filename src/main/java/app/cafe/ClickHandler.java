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
import com.google.firebase.database.AddEventRegistrationTask;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.SingleValueEventListener;
import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.DefaultRunLoop;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.PriorityIndex;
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
            com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();
            app.checkNotDeleted();
            String path = app.options.databaseUrl;
            FirebaseDatabase db = null;
            if (path == null) {
              app.checkNotDeleted();
              if (app.options.projectId == null) {
                throw new DatabaseException(
                    "Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
              }
              app.checkNotDeleted();
              path = "https://" + app.options.projectId + "-default-rtdb.firebaseio.com";
            }
            // The empty-URL check, component lookup and URL parse all run under the class lock on
            // FirebaseDatabase.
            synchronized (FirebaseDatabase.class) {
              if (TextUtils.isEmpty(path)) {
                throw new DatabaseException(
                    "Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
              }
              app.checkNotDeleted();
              FirebaseDatabaseComponent component = app.componentRuntime.get(FirebaseDatabaseComponent.class);
              com.google.android.gms.common.internal.Preconditions.checkNotNull(component, "Firebase Database component is not present.");
              ParsedUrl parsedUrl = Utilities.parseUrl(path);
              // The URL must name only the root. Any path in it throws instead of being ignored.
              if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + path + "' is invalid. It should point to the root of a Firebase Database "
                    + "but it includes a path: " + parsedUrl.path.toString());
              }
              db = component.get(parsedUrl.repoInfo);
            }
            // db.repo is built at most once, under db's own lock, so concurrent clicks reuse the same
            // instance.
            synchronized (db) {
              if (db.repo == null) {
                Objects.requireNonNull(db.repoInfo);
                db.repo = RepoManager.createRepo(db.config, db.repoInfo, db);
              }
            }
            Repo repo = db.repo;
            Path path_ = Path.EMPTY_PATH;
            PriorityIndex index = PriorityIndex.INSTANCE;
            if (path_.isEmpty()) {
              Validation.validateRootPathString("suggestions");
            } else {
              Validation.validatePathString("suggestions");
            }
            Path otherPath = new Path("suggestions");
            Path fullPath_ = path_.child(otherPath);
            if (fullPath_.isEmpty()) {
              Validation.validateRootPathString(fullPath);
            } else {
              Validation.validatePathString(fullPath);
            }
            // The target path is root + "suggestions" + stripped name, e.g. "Bob" gives
            // suggestions/Bob.
            Path fullPath1 = fullPath_.child(new Path(fullPath));
            DatabaseReference ref2 = new DatabaseReference(repo, fullPath1);
            CounterUpdateHandler handler = new CounterUpdateHandler(ref2, callback, error);
            DatabaseReference ref = ref2;
            SingleValueEventListener queryForListeners = new SingleValueEventListener(ref, handler);
            ValueEventRegistration query1 = new ValueEventRegistration(repo, queryForListeners, new QuerySpec(fullPath1, ref.params));
            ZombieEventManager registrar = ZombieEventManager.defaultInstance;
            // The query is filed under its own key. When query1.spec.isDefault() is false, it is also filed
            // under the key of QuerySpec.defaultQueryAtPath, so lookups by either key find it.
            synchronized (registrar.globalEventRegistrations) {
              List<EventRegistration> list = registrar.globalEventRegistrations.get(query1);
              if (list == null) {
                list = new ArrayList<EventRegistration>();
                registrar.globalEventRegistrations.put(query1, list);
              }
              list.add(query1);
              if (!query1.spec.isDefault()) {
                QuerySpec unwrappedIndex = QuerySpec.defaultQueryAtPath(query1.spec.path);
                ValueEventRegistration memoryOnlyQuery = new ValueEventRegistration(query1.repo, query1.eventListener, unwrappedIndex);
                List<EventRegistration> views = registrar.globalEventRegistrations.get(memoryOnlyQuery);
                if (views == null) {
                  views = new ArrayList<EventRegistration>();
                  registrar.globalEventRegistrations.put(memoryOnlyQuery, views);
                }
                views.add(query1);
              }
              query1.isUserInitiated = true;
              Utilities.hardAssert(!query1.isZombied(), "");
              Utilities.hardAssert(query1.listener == null, "");
              query1.listener = registrar;
            }
            AddEventRegistrationTask listener = new AddEventRegistrationTask(ref, query1);
            ((DefaultRunLoop) repo.ctx.runLoop).executor.execute(listener);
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
