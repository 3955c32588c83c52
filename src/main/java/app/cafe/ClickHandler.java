/*
 * A single click listener whose behaviour is fixed by the constructor used, since each target type
 * maps to one kind. Most kinds forward the click to their target, such as showing the settings
 * dialog, running an action, hiding a dialog or advancing a dialog step, and some also play the
 * click sound. Kind 2 strips a suggested name and resolves the Realtime Database for the default
 * FirebaseApp. It then attaches a value listener at suggestions/<name>, whose outcome reaches the
 * holder through SuggestSubmitCallback 0 or 1 via CounterUpdateHandler.
 */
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
import app.game.SoundManager;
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
import ui.CharacterDialog;
import ui.DialogBase;
import ui.PanelDialogView;

public final class ClickHandler implements View.OnClickListener {

  /**
   * Held as Object. onClick casts it back according to kind, so the constructor that sets kind is
   * what keeps that cast valid.
   */
  public final Object target;
  /**
   * Set by the constructor: 0 MainFragment, 1 wrapped listener, 2 SuggestCharacterHolder, 3
   * UiAction, 4 DialogBase, 5 PanelDialogView, 6 CharacterDialog, 7 MessageViewHolder, which is
   * handled by the default branch.
   */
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
      // The wrapped listener runs first, and the click sound plays only after it returns.
      case 1: {
          View.OnClickListener handler = ((View.OnClickListener) target);
          handler.onClick(view);
          SoundManager.playClick();
        }
      break;
      case 2: {
          SuggestCharacterHolder holder = ((SuggestCharacterHolder) target);
          // Submit is disabled until the request ends (SuggestSubmitCallback) or the name is refused.
          holder.submitButton.setEnabled(false);
          // Strip the characters that database keys may not contain.
          String name =
              holder.nameInput.getText().toString().replace(".", "").replace("#", "").replace("$", "").replace("[", "").replace("]", "").replace("/", "")
          ;
          // Only names of 2 to 23 characters after stripping are sent. For example, "a.b" becomes
          // "ab" with length 2 and is accepted, while "#" becomes empty and goes to the else
          // branch.
          if (name.length() > 1 && name.length() <= 23) {
            SuggestSubmitCallback successCallback = new SuggestSubmitCallback(holder, 0);
            SuggestSubmitCallback failureCallback = new SuggestSubmitCallback(holder, 1);
            com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();
            app.checkNotDeleted();
            String url = app.options.databaseUrl;
            FirebaseDatabase db = null;
            if (url == null) {
              app.checkNotDeleted();
              if (app.options.projectId == null) {
                throw new DatabaseException(
                    "Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
              }
              app.checkNotDeleted();
              url = "https://" + app.options.projectId + "-default-rtdb.firebaseio.com";
            }
            // The empty-URL check, component lookup and URL parse all run under the class lock on
            // FirebaseDatabase.
            synchronized (FirebaseDatabase.class) {
              if (TextUtils.isEmpty(url)) {
                throw new DatabaseException(
                    "Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
              }
              app.checkNotDeleted();
              FirebaseDatabaseComponent component = app.componentRuntime.get(FirebaseDatabaseComponent.class);
              com.google.android.gms.common.internal.Preconditions.checkNotNull(component, "Firebase Database component is not present.");
              // A URL with a path after the host is rejected with DatabaseException, because the
              // instance must point at the database root.
              ParsedUrl parsedUrl = Utilities.parseUrl(url);
              if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + url + "' is invalid. It should point to the root of a Firebase Database "
                    + "but it includes a path: " + parsedUrl.path.toString());
              }
              // The FirebaseDatabase is taken from the component, keyed by the parsed repo info.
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
            Path rootPath = Path.EMPTY_PATH;
            // Because rootPath is EMPTY_PATH, "suggestions" is checked with the root-path rules.
            if (rootPath.isEmpty()) {
              Validation.validateRootPathString("suggestions");
            } else {
              Validation.validatePathString("suggestions");
            }
            Path relativePath = new Path("suggestions");
            Path suggestionsPath = rootPath.child(relativePath);
            // suggestionsPath is suggestions and not empty, so the user's name is checked with
            // validatePathString before it becomes the child key.
            if (suggestionsPath.isEmpty()) {
              Validation.validateRootPathString(name);
            } else {
              Validation.validatePathString(name);
            }
            Path namePath = suggestionsPath.child(new Path(name));
            // For the name Alice, the reference points at suggestions/Alice.
            DatabaseReference ref = new DatabaseReference(repo, namePath);
            // CounterUpdateHandler gets the reference and both callbacks. SingleValueEventListener
            // wraps it as the listener that this registration delivers values to.
            CounterUpdateHandler handler = new CounterUpdateHandler(ref, successCallback, failureCallback);
            SingleValueEventListener singleValueListener = new SingleValueEventListener(ref, handler);
            // The query spec pairs namePath with the reference's params.
            ValueEventRegistration registration = new ValueEventRegistration(repo, singleValueListener, new QuerySpec(namePath, ref.params));
            ZombieEventManager zombieManager = ZombieEventManager.defaultInstance;
            // The query is filed under its own key. When registration.spec.isDefault() is false, it is
            // also filed under the key of QuerySpec.defaultQueryAtPath, so lookups by either key find it.
            synchronized (zombieManager.globalEventRegistrations) {
              List<EventRegistration> list = zombieManager.globalEventRegistrations.get(registration);
              if (list == null) {
                list = new ArrayList<EventRegistration>();
                zombieManager.globalEventRegistrations.put(registration, list);
              }
              list.add(registration);
              if (!registration.spec.isDefault()) {
                QuerySpec defaultSpec = QuerySpec.defaultQueryAtPath(registration.spec.path);
                ValueEventRegistration defaultRegistration = new ValueEventRegistration(registration.repo, registration.eventListener, defaultSpec);
                List<EventRegistration> defaultList = zombieManager.globalEventRegistrations.get(defaultRegistration);
                if (defaultList == null) {
                  defaultList = new ArrayList<EventRegistration>();
                  zombieManager.globalEventRegistrations.put(defaultRegistration, defaultList);
                }
                defaultList.add(registration);
              }
              // The registration is marked user-initiated and gets the ZombieEventManager as its
              // listener. The two asserts require that it is not zombied and has no listener yet,
              // so it cannot be given a second one.
              registration.isUserInitiated = true;
              Utilities.hardAssert(!registration.isZombied(), "");
              Utilities.hardAssert(registration.listener == null, "");
              registration.listener = zombieManager;
            }
            // Adding the registration to the repo is handed to the repo run loop's executor
            // instead of being run inline in onClick.
            AddEventRegistrationTask addTask = new AddEventRegistrationTask(ref, registration);
            ((DefaultRunLoop) repo.ctx.runLoop).executor.execute(addTask);
          } else {
            // A refused name is cleared and the button re-enabled, so the user can type another
            // name.
            holder.nameInput.getText().clear();
            holder.submitButton.setEnabled(true);
          }
        }
      break;
      case 3:{
          ((UiAction) target).runAction();
        }
      break;
      // Kinds 4 and 5 only hide their target, with no click sound.
      case 4:{
          ((DialogBase) target).hide();
        }
      break;
      case 5: {
          ((PanelDialogView) target).hide();
        }
      break;
      // The null check runs before the click sound, so a null holder fails before any sound or
      // step change.
      case 6: {
          CharacterDialog holder = (CharacterDialog) target;
          Objects.requireNonNull(holder);
          SoundManager.playClick();
          holder.advanceStep();
        }
      break;
      // Kind 7 lands here. The click sound plays, then the holder shows its next message.
      default:{
          MessageViewHolder holder = (MessageViewHolder) target;
          Objects.requireNonNull(holder);
          SoundManager.playClick();
          holder.showNextMessage();
        }
      break;
    }
  }

}
