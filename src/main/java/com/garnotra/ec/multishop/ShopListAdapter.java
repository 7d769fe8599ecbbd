/*
 * Binds each shop to one list row with a flag and language name, a check mark on the shop matching
 * the device's default locale, and a divider on the last row. Rows are created from an item
 * layout, themed, and given the click listener that was set on the adapter when the holder was
 * built. A tap on a row whose check mark is hidden reports the adapter position to that listener.
 */
package com.garnotra.ec.multishop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.ItemThemeApplier;
import com.garnotra.ec.utils.RootAndUtilHelper;

import provider.SettingsProvider;
import shop.AppMenu;
import res.R2;

import java.util.ArrayList;
import java.util.Locale;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopViewHolder> {
    private ArrayList<AppMenu> shops;
    private OnItemClickListener itemClickListener;

    public ShopListAdapter(ArrayList<AppMenu> shops) {
        this.shops = shops;
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        // Only the language and country codes of these locales are compared below; the locales
        // themselves are not applied.
        Locale spanish = new Locale("es", "ES");
        Locale portuguese = new Locale("pt", "BR");
        Locale vietnamese = new Locale("vi", "VN");
        Locale philippineEnglish = new Locale("en", "PH");
        // Matching is by the shop's language code first, then by country where one language has
        // two flags. For example, "en" with "PH" gives the Philippine flag, and "en" with any
        // other country gives the English one.
        if (shops.get(position).getLanguage().equals(Locale.KOREA.getLanguage())) {
            holder.flagImage.setImageResource(R2.AppDrawables.flagKorea);
            holder.nameText.setText(R2.Strings.languageKorean);
        } else if (shops.get(position).getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            if (shops.get(position).getCountry().equals(philippineEnglish.getCountry())) {
                holder.flagImage.setImageResource(R2.AppDrawables.flagPhilippines);
                holder.nameText.setText(R2.Strings.languageEnglishPhilippines);
            } else {
                holder.flagImage.setImageResource(R2.AppDrawables.flagEnglish);
                holder.nameText.setText(R2.Strings.languageEnglish);
            }
        } else if (shops.get(position).getLanguage().equals(Locale.CHINA.getLanguage())) {
            // For "zh", only country "CN" gets the China flag; any other country gets the other
            // Chinese flag.
            if (shops.get(position).getCountry().equals(Locale.CHINA.getCountry())) {
                holder.flagImage.setImageResource(R2.AppDrawables.flagChina);
                holder.nameText.setText(R2.Strings.languageChineseChina);
            }else{
                holder.flagImage.setImageResource(R2.AppDrawables.flagChineseOther);
                holder.nameText.setText(R2.Strings.languageChineseOther);
            }
        } else if (shops.get(position).getLanguage().equals(Locale.JAPAN.getLanguage())) {
            holder.flagImage.setImageResource(R2.AppDrawables.flagJapan);
            holder.nameText.setText(R2.Strings.languageJapanese);
        } else if (shops.get(position).getLanguage().equals(spanish.getLanguage())) {
            holder.flagImage.setImageResource(R2.AppDrawables.flagSpain);
            holder.nameText.setText(R2.Strings.languageSpanish);
        } else if (shops.get(position).getLanguage().equals(portuguese.getLanguage())) {
            holder.flagImage.setImageResource(R2.AppDrawables.flagBrazil);
            holder.nameText.setText(R2.Strings.languagePortugueseBrazil);
        } else if (shops.get(position).getLanguage().equals(vietnamese.getLanguage())) {
            holder.flagImage.setImageResource(R2.AppDrawables.flagVietnam);
            holder.nameText.setText(R2.Strings.languageVietnamese);
        }

        // Both language and country must equal the default locale's. For example, a shop with "en"
        // and "PH" is checked under en_PH but not under en_US.
        if (RootAndUtilHelper.getInstance().getDefaultLocale().getLanguage().equals(shops.get(position).getLanguage()) &&
                RootAndUtilHelper.getInstance().getDefaultLocale().getCountry().equals(shops.get(position).getCountry())){
            holder.checkImage.setVisibility(View.VISIBLE);
        }
        else holder.checkImage.setVisibility(View.GONE);

        // The divider is shown only on the final row; with three shops that is position 2.
        if (position == shops.size()-1) {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }
        else {
            holder.dividerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Inflated without a parent, so the item's root layout parameters are not resolved against
        // the list.
        View view = LayoutInflater.from(context)
                .inflate(R2.AppLayouts.itemMultiShop, null);
        // The adapter's current listener is captured here; calling setOnItemClickListener
        // afterward does not reach holders that already exist.
        ShopViewHolder viewHolder = new ShopViewHolder(view, itemClickListener,context);
        view.setTag(viewHolder);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called for it.
        return shops.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public static final class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout container;
        private TextView nameText;
        private ImageView flagImage;
        private ImageView checkImage;
        private ImageView dividerImage;
        private OnItemClickListener listener;

        @Override
        public void onClick(View v) {
            // Taps on the currently selected shop are ignored
            if (v.findViewById(R2.AppIds.checkImage).getVisibility() != View.VISIBLE){
                // The position is read at tap time, so it follows moves made after the row was
                // bound.
                listener.onItemClick(getAdapterPosition(), v);
            }
        }

        private ShopViewHolder(View itemView, OnItemClickListener itemClickListener, Context context) {
            super(itemView);
            container = itemView.findViewById(R2.AppIds.itemContainer);
            nameText = itemView.findViewById(R2.AppIds.nameText);
            flagImage = itemView.findViewById(R2.AppIds.flagImage);
            checkImage = itemView.findViewById(R2.AppIds.checkImage);
            dividerImage = itemView.findViewById(R2.AppIds.dividerImage);
            // Only the container receives taps; onClick then checks the check image inside the
            // tapped view.
            container.setOnClickListener(this);
            listener = itemClickListener;
            ThemeConfig appTheme = SettingsProvider.getAppSettings(context).getThemeSettings();
            new ItemThemeApplier(appTheme,itemView).apply();
        }
    }
}
