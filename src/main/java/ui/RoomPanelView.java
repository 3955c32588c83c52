/*
 * Room details panel built on PanelDialogView's horizontal slide. The constructor finds the views
 * and starts a wobble on the avatar and its four shadow copies. It also wires the prev and next
 * arrows through CategoryClickListener and the name field through UpgradeNameListener.
 * selectedIndex is the state these pieces share: selectCategory changes it and then calls
 * refreshState, which PanelDialogView.show also calls. refreshState reads that room, decides
 * whether it is locked, and redraws colours, buttons, upgrade rows and cat slots.
 * createUpgradeItem builds the three ability rows, and the star row is built inline.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilia.handshake.clicker.views.ImageButtonWithSound;
import com.awkwardhandshake.cosplaycafe.R;

import listeners.RoomActionListener;
import listeners.RoomUpgradeListener;
import adapters.UpgradeAdapter;
import app.cafe.PairTask;
import app.cafe.SourceHolder;
import app.data.ProductConfig;
import app.floor.ui.CatViewHolder;
import app.floor.ui.EditTextHelper;
import app.floor.ui.FloorDotsHolder;
import app.game.MoveOrHideAction;
import app.game.DisplayScale;
import app.game.TileSheet;
import shared.PatchHelper;
import format.NumberFormats;
import app.storage.Holder;
import app.avatars.Avatar;
import app.avatars.AvatarRegistry;
import upgrades.UpgradeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one room per selectedIndex from PatchHelper.getRooms(). refreshState rebuilds every
 * view from that room, with separate locked and unlocked layouts.
 */
public class RoomPanelView extends PanelDialogView {
	public View topPanel;
	public View middlePanel;
	public View bottomPanel;
	public FloorDotsHolder iconRow;
	public CatViewHolder hireButton;
	public TextView moneyAmountText;
	public final ImageButtonWithSound prevButton;
	public final ImageButtonWithSound nextButton;
	public View roomLockedStub;
	public TextView roomLockedText;

	public ImageView avatarImage;
	/**
	 * The four shadow images show the same frame as avatarImage, and refreshState scales each one
	 * by 15% on a single axis so their sizes differ from the main image.
	 */
	public ImageView avatarShadow0;
	public ImageView avatarShadow1;
	public ImageView avatarShadow2;
	public ImageView avatarShadow3;

	public UpgradeAdapter upgradeAdapter;
	public EditTextHelper catNameField;
	/**
	 * This is the index into PatchHelper.getRooms() for the room on screen. The shown code writes
	 * it only in selectCategory, so it must stay a valid index into that list or the get in
	 * refreshState throws.
	 */
	public int selectedIndex = 0;
	/**
	 * refreshState sets both colours on every call: the avatar's bottom and top colours for an
	 * open room, and red and locked gray for a locked one. The gradient runs BOTTOM_TOP, so
	 * gradientStart is the bottom colour.
	 */
	public int gradientStart;
	public int gradientEnd;
	public SourceHolder preferences;
	/**
	 * The star row's onBuy calls this with selectedIndex, so it must be set before that row can be
	 * bought.
	 */
	public RoomActionListener starListener;
	public RoomUpgradeListener upgradeListener;

	public RoomPanelView(View layout) {
		super(layout);
		topPanel = findView(R.id.topPanelView);
		middlePanel = findView(R.id.middlePanelView);
		bottomPanel = findView(R.id.bottomPanelView);
		iconRow = new FloorDotsHolder(topPanel);
		hireButton = new CatViewHolder(findView(R.id.hireBtn), 4);
		moneyAmountText = (TextView) findView(R.id.moneyAmountTV);
		prevButton = layout.findViewById(R.id.prevCatBtn);
		nextButton = layout.findViewById(R.id.nextCatBtn);
		roomLockedStub = findView(R.id.roomLockedStubView);
		roomLockedText = (TextView) findView(R.id.roomLockedStubTV);
		avatarImage = (ImageView) findView(R.id.avatarIV);
		avatarShadow0 = (ImageView) findView(R.id.avatarShadowIV0);
		avatarShadow1 = (ImageView) findView(R.id.avatarShadowIV1);
		avatarShadow2 = (ImageView) findView(R.id.avatarShadowIV2);
		avatarShadow3 = (ImageView) findView(R.id.avatarShadowIV3);
		// Each image starts its own rotation chain, so the five views keep wobbling independently
		// of one another.
		wobble(avatarImage);
		wobble(avatarShadow0);
		wobble(avatarShadow1);
		wobble(avatarShadow2);
		wobble(avatarShadow3);
		RecyclerView upgradeColumn = (RecyclerView) findView(R.id.upgradeRV);
		upgradeColumn.setLayoutManager(new LinearLayoutManager(getContext()));
		upgradeAdapter = new UpgradeAdapter();
		upgradeColumn.setAdapter(upgradeAdapter);
		catNameField = new EditTextHelper((EditText) findView(R.id.catNameET));
		// The same listener class, built with kind 1, also serves as the star row's buy listener.
		catNameField.style = new UpgradeNameListener(this, 0);
		prevButton.setOnClickListener(new CategoryClickListener(this, 0));
		nextButton.setOnClickListener(new CategoryClickListener(this, 1));
		// The stub stays hidden until refreshState finds a locked room.
		roomLockedStub.setVisibility(View.GONE);
	}

	@Override
	public void refreshState() {
		// The room is looked up again from the shared list on every call, so it always reflects
		// the current data and not a cached copy.
		ProductConfig room = (ProductConfig) PatchHelper.getRooms().get(selectedIndex);
		Avatar avatar = AvatarRegistry.avatars.get(room.avatarId);
		// A null avatar counts as locked. That keeps the avatar lookups and avatar.name reads
		// below out of the null case.
		boolean locked = avatar == null || !room.unlocked || !room.built;

		// This is reached only when the room is not locked, which means the avatar is not null.
		// Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
		gradientStart = locked ? getContext().getColor(R.color.red) : Color.parseColor(AvatarRegistry.avatars.get(room.avatarId).bottomColor);
		gradientEnd = locked ? getContext().getColor(R.color.locked_gray) : Color.parseColor(AvatarRegistry.avatars.get(room.avatarId).topColor);

		// The prev arrow is hidden only at index 0.
		prevButton.setVisibility(selectedIndex > 0 ? View.VISIBLE : View.GONE);
		// Next is hidden on the last checked item and whenever the room is locked.
		boolean canShowNext = (!PatchHelper.isLastUnlocked() || selectedIndex != PatchHelper.findLastUnlocked().number) && !locked;
		nextButton.setVisibility(canShowNext ? View.VISIBLE : View.GONE);

		if (locked) {
			GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{gradientStart, gradientEnd});
			topPanel.setBackground(bg);
			middlePanel.setVisibility(View.GONE);
			// Clearing the tint list leaves the locked name field untinted, while the bottom panel
			// is tinted gray.
			catNameField.editText.getBackground().setTintList(null);
			bottomPanel.getBackground().setTint(getContext().getColor(R.color.locked_gray));
			catNameField.apply();
			catNameField.editText.setEnabled(false);
			catNameField.editText.setText("???");
			// The items list is cleared directly rather than through setItems, so
			// notifyDataSetChanged is what makes the list redraw empty.
			upgradeAdapter.locked = true;
			upgradeAdapter.items.clear();
			upgradeAdapter.notifyDataSetChanged();
			// All cat slots are hidden, since a locked room shows no cats.
			iconRow.dotViews.forEach(MoveOrHideAction.HIDE);

			int currentLevel = ((Holder)PatchHelper.dataStore).getState().reputation;
			// room.requiredReputation is read as the required reputation level and compared with
			// the profile level.
			long requiredLevel = room.requiredReputation;
			roomLockedStub.setVisibility(View.VISIBLE);
			String lockedMessage;
			// Order matters: a level shortfall wins, then an unlocked room shows a build
			// countdown, and otherwise the reached message shows.
			if (currentLevel < requiredLevel) {
				// For example, reputation 3 against a requirement of 5 shows the message followed
				// by ": 5".
				lockedMessage = this.getString(R.string.required_reputation_level_msg) + ": " + requiredLevel;
			} else if (((ProductConfig)PatchHelper.getRooms().get(selectedIndex)).unlocked) {
				// The value is in milliseconds; only minutes and seconds are kept. For example,
				// 125000 gives 02:05, and hours are dropped.
				long timeLeft = ((ProductConfig)PatchHelper.getRooms().get(selectedIndex)).buildTimeLeft;
				String remaining = String.format("%02d:%02d", timeLeft / 60000 % 60, timeLeft / 1000 % 60);
				lockedMessage = this.getString(R.string.buildin_in_process) + ": " + remaining;
			} else {
				lockedMessage = this.getString(R.string.reached_reputation_level_msg);
			}
			roomLockedText.setText(lockedMessage);
		} else {
			int avatarId = room.avatarId;

			avatarImage.setImageBitmap(TileSheet.getFrame(avatarId));
			avatarShadow0.setImageBitmap(TileSheet.getFrame(avatarId));
			avatarShadow1.setImageBitmap(TileSheet.getFrame(avatarId));
			avatarShadow2.setImageBitmap(TileSheet.getFrame(avatarId));
			avatarShadow3.setImageBitmap(TileSheet.getFrame(avatarId));

			// Each shadow is stretched or squeezed by 15% on one axis only: 0 and 1 on X, 2 and 3
			// on Y.
			avatarShadow0.setScaleX(1.15f);
			avatarShadow1.setScaleX(0.85f);
			avatarShadow2.setScaleY(1.15f);
			avatarShadow3.setScaleY(0.85f);

			GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{gradientStart, gradientEnd});
			topPanel.setBackground(bg);
			// The colours cross over: the name field takes the bottom colour and the bottom panel
			// takes the top colour.
			catNameField.editText.getBackground().setTint(gradientStart);
			bottomPanel.getBackground().setTint(gradientEnd);

			hireButton.setMoney(room.catPrice);
			hireButton.setEnabledState(room.canHire);
			hireButton.doneIconView.setColorFilter(gradientStart);
			// The base is hidden once cats equals maxCats, which is the same test as
			// maxLevel below.
			hireButton.baseView.setVisibility(room.cats == room.maxCats ? View.INVISIBLE : View.VISIBLE);

			UpgradeInfo cookieInfo = room.production;
			UpgradeInfo moveCookUpgrade = room.cookingSpeed;
			UpgradeInfo moveSpeedUpgrade = room.movementSpeed;
			// Each upgrade is gated on the one before it. Cookie needs cats != 0, and speed
			// and cook also need a cookie current != 0.
			boolean abilityAvailable = room.cats != 0;
			boolean cookieAvailable = cookieInfo.current != 0;
			// maxLevel goes into the star row. It hides or limits nothing else here apart from
			// matching the hire base check above.
			boolean maxLevel = room.maxCats == room.cats;
			boolean starsMaxed = room.starCats == room.maxCats;
			boolean canStar = room.canStar;
			BigDecimal starPrice = room.starPrice;

			List<UpgradeAdapter.UpgradeItem> items = new ArrayList<>();
			// Shows starCats when used or maxed, otherwise maxCats - cats. Progress is the
			// float starCats / maxCats, so 3 of 10 gives 0.3. A zero maxCats yields NaN or
			// Infinity instead of throwing.
			items.add(new UpgradeAdapter.UpgradeItem(R.string.room_update_star_name, R.string.room_update_star_description, R.string.room_update_hire_x_more, String.valueOf((canStar || starsMaxed) ? room.starCats : room.maxCats - room.cats), "1", room.starCats * 1.0f / room.maxCats, starsMaxed, canStar, maxLevel, true, starPrice, new UpgradeNameListener(this, 1)));
			// The cookie row needs only a hired cat. Its progress is current / max, so 4 of 10
			// gives 0.4, and a max of 0 gives NaN or Infinity.
			items.add(createUpgradeItem(cookieInfo, R.string.room_update_cookie_name, R.string.room_update_cookie_description, NumberFormats.format(cookieInfo.value), NumberFormats.format(cookieInfo.nextValue), cookieInfo.current * 1.0f / cookieInfo.max, abilityAvailable));
			items.add(createUpgradeItem(moveSpeedUpgrade, R.string.room_update_move_speed_name, R.string.room_update_move_speed_description, moveSpeedUpgrade.value + "%", moveSpeedUpgrade.nextValue + "%", moveSpeedUpgrade.current * 1.0f / moveSpeedUpgrade.max, abilityAvailable && cookieAvailable));
			items.add(createUpgradeItem(moveCookUpgrade, R.string.room_update_move_cook_name, R.string.room_update_move_cook_description, moveCookUpgrade.value + "%", moveCookUpgrade.nextValue + "%", moveCookUpgrade.current * 1.0f / moveCookUpgrade.max, abilityAvailable && cookieAvailable));

			upgradeAdapter.setItems(items);
			upgradeAdapter.accentColor = gradientStart;
			middlePanel.setVisibility(View.VISIBLE);

			moneyAmountText.setText(NumberFormats.format(room.moneyEarned));

			catNameField.apply();
			catNameField.editText.setEnabled(true);
			// A room whose avatar has no custom name gets the clear icon, plus padding of 16, 4, 5
			// and 4 dp converted to pixels.
			if(avatar.name == null) {
				catNameField.cacheClearIcon();
				catNameField.editText.setCompoundDrawables(null, null, catNameField.clearIcon, null);
				catNameField.editText.setPadding(DisplayScale.getInstance().toPixels(16.0f),DisplayScale.getInstance().toPixels(4.0f), DisplayScale.getInstance().toPixels(5.0f), DisplayScale.getInstance().toPixels(4.0f));
			}
			// The text is not written while the field has focus, so a refresh cannot overwrite
			// what the user is typing. Without a custom name, defaultName is shown.
			if (!catNameField.editText.hasFocus()) {
				String catName = avatar.name != null ? avatar.name : avatar.defaultName;
				catNameField.editText.setText(catName);
			}

			FloorDotsHolder row = iconRow;
			long starCount = room.cats;
			Bitmap starIcon = TileSheet.icons.get(avatarId);
			// The slots are built only once. If the layout is not measured yet, width is 0 and
			// nothing is built, so the next refresh tries again. The pass that builds the slots
			// sets no icons; icons appear on a later refresh.
			if (row.dotViews.isEmpty()) {
				List<ImageView> imageViews = row.dotViews;
				int width = row.layout.getWidth();
				int height = row.layout.getHeight();
				if (width != 0) {
					// lay out 15 slots in a row along the bottom edge of the panel
					float panelWidth = width;
					// For example, a 1080 px wide panel gives a size of 360, a margin of 135 and a
					// step of (1080 - 270) / 14, which is 57 after the cast. Slot 0 sits at x -45
					// and slot 14 at x 753, both at y height - 360.
					int size = (int) (panelWidth * 1.0f / 15.0f * 5.0f);
					float margin = panelWidth / 8.0f;
					int step = (int) ((panelWidth - margin * 2.0f) * 1.0f / 14.0f);
					float top = height - size;
					for (int index = 0; index < 15; index++) {
						Context context = row.layout.getContext();
						ImageView slot = new ImageView(context);
						slot.setLayoutParams(new LinearLayout.LayoutParams(size, size));
						slot.setX(step * index + margin - size / 2.0f);
						slot.setY(top);
						slot.setRotation(0.0f);
						// Later slots get a higher Z. Because step is smaller than size, the slots
						// overlap, and each one draws over the one before it.
						slot.setTranslationZ(index + 0.0f);
						imageViews.add(slot);
						row.layout.addView(slot);
					}
				}
			} else {
				row.dotViews.forEach(MoveOrHideAction.HIDE);
				// cats must not exceed the 15 slots, or get(index) throws.
				for (int index = 0; index < starCount; index++) {
					ImageView slot = row.dotViews.get(index);
					slot.setImageBitmap(starIcon);
					slot.setVisibility(View.VISIBLE);
				}
			}

			// The stub is hidden again when moving from a locked room to an open one.
			roomLockedStub.setVisibility(View.GONE);
		}
	}

	/**
	 * An upgrade counts as maxed when current equals max. It can be bought only if its own enabled
	 * flag and the gate passed in by refreshState are both true. Buying goes through PairTask with
	 * this panel and the upgrade.
	 */
	public final UpgradeAdapter.UpgradeItem createUpgradeItem(UpgradeInfo upgrade, int title, int description, String currentValue, String nextValue, float progress, boolean upgradeAvailable) {
		boolean upgradeMaxed = upgrade.current == upgrade.max;
		upgradeAvailable = upgrade.enabled && upgradeAvailable;
		BigDecimal price = upgrade.cost;

		return new UpgradeAdapter.UpgradeItem(
				title,
				description,
				0,
				currentValue,
				nextValue,
				progress,
				upgradeMaxed,
				upgradeAvailable,
				true,
				false,
				price,
				new PairTask(this, upgrade)
		);
	}

	/**
	 * An index outside 0 to 15 is ignored. For example, stepping back from index 0 calls this with
	 * -1, which returns without changing anything.
	 */
	public void selectCategory(int index) {
		if (index < 0 || index > 15) {
			return;
		}
		// Focus is cleared before refreshing, so refreshState writes the new room's name
		// instead of keeping the old text.
		hideKeyboard();
		catNameField.editText.clearFocus();
		selectedIndex = index;
		refreshState();
	}

	@Override
	public void hide() {
		super.hide();
		// The keyboard is hidden after the parent has queued the close animation and run
		// closeAction.
		hideKeyboard();
	}

	/**
	 * The view first turns to -5 degrees over 2000 ms, and then AvatarWobbleTask carries the chain
	 * on to -25 degrees.
	 */
	public final void wobble(final ImageView avatarView) {
		avatarView.animate().rotation(-5).setDuration(2000).withEndAction(new AvatarWobbleTask(this, avatarView, -15, 10, 2000));
	}
}
