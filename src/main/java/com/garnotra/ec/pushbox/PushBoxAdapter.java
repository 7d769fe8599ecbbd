/*
 * Binds a list of push notifications into RecyclerView rows and turns taps on each row into
 * callbacks. The constructor takes the items, the locale and the list of push numbers whose points
 * were already received, all from a PushBoxListDatas. bindItem then sets each row's title, body,
 * date, an optional thumbnail sized to the screen width, link buttons and a points state. Each
 * view holder keeps its row's return URL and the listener the adapter held when the holder was
 * built. Its onClick passes the position and either that URL or a push-message path up to the
 * listener. A rebind with a payload records the row's push number as received before the row is
 * redrawn.
 */
package com.garnotra.ec.pushbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.transition.Transition;
import com.garnotra.ec.data.PushBoxListDatas;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.ViewThemeBinder;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import res.R2;
import provider.SettingsProvider;

public class PushBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Receives the adapter position, the URL the holder chose and the tapped view. The URL is
	 * either the row's link or the unfilled push-message path template.
	 */
	public interface OnPushItemActionListener {
		void onItemAction(int position, String url, View v);
	}
	
	private ArrayList<PushNotiData> items;
	private int displayMode; // 0 shows the body text, any other value the alternative text
	private Locale locale;
	private Context context;
	private OnPushItemActionListener listener;
	private ArrayList<String> pushedIds;
	private final int smallTextSize = 14;
	private final int largeTextSize = 16;
	
	/**
	 * Holders copy the listener when they are created, so it must be set before the RecyclerView
	 * creates its holders for them to use it.
	 */
	public void attachListener(String tag, OnPushItemActionListener listener) {
		setListener(listener);
	}
	
	// 데이터를 보유하는 ViewHolder 클래스
	public static class PushBoxViewHolder extends RecyclerView.ViewHolder
					implements View.OnClickListener {
		private ImageView thumbnail;
		private RelativeLayout bannerLayout;
		private RelativeLayout rootLayout;
		private TextView dateView;
		private TextView externalButton;
		private TextView pointsLabel;
		private TextView titleView;
		private TextView bodyView;
		private TextView pushButton;
		private TextView actionButtonTop;
		/**
		 * Link of the item currently bound to this holder. bindItem overwrites it on every bind,
		 * so after recycling it belongs to the latest item.
		 */
		private String returnUrl;
		/**
		 * Copied from the adapter at construction; a later setListener call on the adapter does
		 * not change it.
		 */
		private OnPushItemActionListener itemListener;
		
		// Constructor to find references
		public PushBoxViewHolder(View itemView, OnPushItemActionListener listener, Context context) {
			super(itemView);
			rootLayout = itemView.findViewById(R2.AppIds.push_item_layout);
			bannerLayout = itemView.findViewById(R2.AppIds.push_item_banner);
			thumbnail = itemView.findViewById(R2.AppIds.push_item_image);
			titleView = itemView.findViewById(R2.AppIds.push_item_title);
			actionButtonTop = itemView.findViewById(R2.AppIds.push_item_action_top);
			bodyView = itemView.findViewById(R2.AppIds.push_item_body);
			externalButton = itemView.findViewById(R2.AppIds.push_item_request_button);
			pointsLabel = itemView.findViewById(R2.AppIds.push_item_points_label);
			pushButton = itemView.findViewById(R2.AppIds.push_item_share_button);
			dateView = itemView.findViewById(R2.AppIds.push_item_date);
			// All four views start out clickable. bindItem later removes the listener from the row
			// and the share button for rows without a usable link, and adds it back when a
			// recycled holder shows a linked row.
			rootLayout.setOnClickListener(this);
			externalButton.setOnClickListener(this);
			actionButtonTop.setOnClickListener(this);
			pushButton.setOnClickListener(this);
			itemListener = listener;

			// Apply the theme to the item view
			ThemeConfig theme = SettingsProvider.get(context).getThemeSettings();
			// The theme is applied once, when the holder is created, not on each bind.
			new ViewThemeBinder(theme, itemView).apply();
		}

		private boolean isExternalButtonVisible() {
			return externalButton.getVisibility() == View.VISIBLE;
		}

		@Override
		public void onClick(View v) {
			// A row tap while the points request button is visible acts like a tap on that button.
			// It sends the path template instead of the row's link, with its placeholders
			// unfilled; the fragment's listener only checks it for "push-message".
			if (v.getId() == R2.AppIds.push_item_layout) {
				if (isExternalButtonVisible()) {
					itemListener.onItemAction(getAdapterPosition(), "/api/%1$s/%2$s/push-message", v);
				} else {
					itemListener.onItemAction(getAdapterPosition(), returnUrl, v);
				}
			} else if (v.getId() == R2.AppIds.push_item_request_button) {
				itemListener.onItemAction(getAdapterPosition(), "/api/%1$s/%2$s/push-message", v);
			} else if (v.getId() == R2.AppIds.push_item_share_button) {
				itemListener.onItemAction(getAdapterPosition(), returnUrl, v);
			} else if (v.getId() == R2.AppIds.push_item_action_top) {
				itemListener.onItemAction(getAdapterPosition(), returnUrl, v);
			}
		}
	} // End of PushBoxViewHolder
	
	// 생성자에서 데이터 리스트 객체를 전달받음.
	public PushBoxAdapter(Context context, PushBoxListDatas pushBoxListDatas, int flag) {
		this.context = context;
		this.items = pushBoxListDatas.getPushNotiDatas();
		this.displayMode = flag;
		this.locale = pushBoxListDatas.getLocale();
		// May be null; bindItem then treats every points row as not yet received.
		this.pushedIds = pushBoxListDatas.getSuccessMileagePushNoList();
	}

	/**
	 * Resets every view whose state depends on the item, because holders are recycled across
	 * positions and would otherwise keep a previous row's visibility, text size, tag or click
	 * listener.
	 */
	private void bindItem(RecyclerView.ViewHolder holder, int position) {
		PushBoxViewHolder viewHolder = (PushBoxViewHolder) holder;
		PushNotiData data = items.get(position);
		String title = data.getFcmData().getTitle();
		// With a title the body uses 14 dip. Without one the title is hidden and the body grows to
		// 16 dip.
		if (title != null && title.length() > 0) {
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(title);
			viewHolder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSize);
		} else {
			viewHolder.titleView.setVisibility(View.GONE);
			viewHolder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeTextSize);
		}
		if (displayMode == 0) {
			viewHolder.bodyView.setText(data.getFcmData().getContents());
		} else { // alt body
			viewHolder.bodyView.setText(data.getFcmData().getBody());
		}
		viewHolder.dateView.setText(RootAndUtilHelper.getInstance().formatDate(locale, data.getRegDate(), data.isChecked()));
		String imageUrl = data.getFcmData().getPushImageUrl();
		// A null URL, or one of 10 characters or fewer, counts as no image. The URL is stored as
		// the thumbnail's tag before loading, so the callback can tell whether the holder still
		// shows the same item.
		if (imageUrl != null && imageUrl.length() > 10) {
			viewHolder.thumbnail.setVisibility(View.VISIBLE);
			viewHolder.thumbnail.setTag(imageUrl);
			MyGlideModule.loadImage(this.context, imageUrl, null, null, new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
					// The width is the display width minus dpToPx(32), and the height keeps the
					// bitmap's aspect ratio using integer division. Both bitmap sides go through
					// pxToDp, so only their ratio matters. For example, with a 1080 px display and
					// dpToPx(32) equal to 96, the width is 984; if the sides become 200 and 100,
					// the height is 984 * 100 / 200 = 492. A zero side gives height 0.
					ViewGroup.LayoutParams layoutParams = viewHolder.thumbnail.getLayoutParams();
					int intrinsicWidth = (int)RootAndUtilHelper.getInstance().pxToDp(bitmap.getWidth(), context);
					int intrinsicHeight = (int)RootAndUtilHelper.getInstance().pxToDp(bitmap.getHeight(), context);
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					Rect size = new Rect();
					display.getRectSize(size);
					int screenWidth = size.right - (int)RootAndUtilHelper.getInstance().dpToPx(32.0F, context);
					int width = screenWidth;
					int height = intrinsicWidth != 0 && intrinsicHeight != 0 ? (width * intrinsicHeight / intrinsicWidth) : 0;
					layoutParams.width = width;
					layoutParams.height = height;
					// Skips the update when the activity is finishing or the holder has since been
					// bound to another URL, so a late bitmap never lands in the wrong row. The
					// cast requires the adapter's context to be an Activity.
					if (!((Activity)context).isFinishing() && imageUrl.equals(viewHolder.thumbnail.getTag())) {
						viewHolder.thumbnail.setLayoutParams(layoutParams);
						viewHolder.thumbnail.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {
				}
			});
		} else {
			// Clearing the tag makes any load still running for this holder fail the tag check
			// when it finishes.
			viewHolder.thumbnail.setTag(null);
			viewHolder.thumbnail.setVisibility(View.GONE);
		}
		// External links use the external URL and every other link type uses the internal one.
		// equals is called on the returned link type, so that type must be non-null.
		if (data.getFcmData().getPushLinkType().equals("external")) {
			viewHolder.returnUrl = data.getFcmData().getExternalLink();
		} else {
			viewHolder.returnUrl = data.getFcmData().getInternalLink();
		}
		// Only rows with link use enabled show the banner and react to row taps.
		if (data.getFcmData().getPushLinkUse()) {
			viewHolder.bannerLayout.setVisibility(View.VISIBLE);
			viewHolder.rootLayout.setOnClickListener(viewHolder);
			if (data.getFcmData().getPushLinkType().equals("external")) {
				// For external links the share button is shown; other link types hide it.
				viewHolder.pushButton.setVisibility(View.VISIBLE);
				viewHolder.pushButton.setOnClickListener(viewHolder);
			} else {
				viewHolder.pushButton.setVisibility(View.GONE);
				viewHolder.pushButton.setOnClickListener(null);
			}
		} else {
			viewHolder.bannerLayout.setVisibility(View.GONE);
			viewHolder.rootLayout.setOnClickListener(null);
			viewHolder.pushButton.setVisibility(View.GONE);
			viewHolder.pushButton.setOnClickListener(null);
		}
		// Both points views are hidden at the start of each bind, so a recycled holder shows
		// neither unless the checks below turn one on.
		viewHolder.externalButton.setVisibility(View.GONE);
		viewHolder.pointsLabel.setVisibility(View.GONE);

		// Only the benefit type "points" goes on to the three states below: already received,
		// expired, or still requestable.
		if (data.getFcmData().getBenefitType() == null || !data.getFcmData().getBenefitType().equals("points") || data.getFcmData().getBenefitType().isEmpty()) {
			// 리워드 포인트 아닌 경우 그대로 둔다.
		} else {
			// A row counts as received when its push number is in pushedIds; the payload rebind
			// adds the number there after a successful request.
			if (pushedIds != null && pushedIds.contains(data.getPushNo())) {
				viewHolder.pointsLabel.setText(context.getText(R2.Strings.push_points_received));
				viewHolder.pointsLabel.setVisibility(View.VISIBLE);
				viewHolder.externalButton.setVisibility(View.GONE);
			} else if (RootAndUtilHelper.getInstance().parseDateToMillis(data.getFcmData().getBenefitEndDate()+" 23:59:59", "yyyy-MM-dd hh:mm:ss") < RootAndUtilHelper.getInstance().getCurrentTimeMillis()) {
				viewHolder.pointsLabel.setText(context.getString(R2.Strings.push_points_expired));
				viewHolder.pointsLabel.setVisibility(View.VISIBLE);
			} else { // 마일리지 지급
				// Shows the request button and makes the whole row clickable even when link use is
				// off, since onClick then sends the push-message path.
				viewHolder.externalButton.setVisibility(View.VISIBLE);
				viewHolder.rootLayout.setOnClickListener(viewHolder);
			}
		}
	}

	public OnPushItemActionListener getListener() {
		return listener;
	}

	public void setListener(OnPushItemActionListener listener) {
		this.listener = listener;
	}
	
	// getItemCount() - 전체 데이터 갯수 리턴.
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	// onBindViewHolder() - position 에 해당하는 데이터를 뷰홀더의 아이템뷰에 표시.
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem(holder, position);
	}
	
	// onCreateViewHolder() - 아이템 뷰를 위한 뷰홀더 객체 생성하여 리턴.
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The holder is also stored as the item view's tag and read back as the return value. It
		// picks up whatever listener the adapter holds at this moment.
		View itemView = inflater.inflate(R2.AppLayouts.item_push_box, null);
		itemView.setTag(new PushBoxViewHolder(itemView, this.listener, context));
		return (RecyclerView.ViewHolder) itemView.getTag();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list means a full bind. Any payload, such as the fragment's
		// "BUTTON_UPDATE", first marks the row's push number as received. The base implementation
		// then calls the two-argument onBindViewHolder, which rebinds the row so it shows the
		// received label.
		if (payloads.size() == 0) {
			bindItem(holder, position);
		} else {
			pushedIds.add(items.get(position).getPushNo());
			super.onBindViewHolder(holder, position, payloads);
		}
	}

	/**
	 * Callback for sendPushMessage; a true result lets the caller refresh the requested row.
	 */
	public interface OnPushResultListener {
		void onResult(boolean success);
	}
}
