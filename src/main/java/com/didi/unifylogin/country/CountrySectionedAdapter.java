/*
 * Flattens letter sections into one ListView sequence in which each section contributes a header
 * row followed by its country rows. Position lookups walk the sections, adding count plus one per
 * section, and cache results in SparseArrays keyed by flat position. These caches, the total row
 * count and the section count stay in place until notifyDataSetChanged or notifyDataSetInvalidated
 * clears them. getView picks the header or item layout through isSectionHeader, and it marks the
 * row whose country_id equals CountryManager's default country.
 */
package com.didi.unifylogin.country;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;


import java.util.ArrayList;
import java.util.List;

/**
 *  Desc：国家列表的Adapter
 */

public class CountrySectionedAdapter extends BaseAdapter {

    public List<CountrySectionData> countrySections;

    public static int ITEM_VIEW_TYPE = 0;
    public static int HEADER_VIEW_TYPE = 1;

    public static final int VIEW_TYPE_COUNT = 2;

    /**
     * Flat position to section index.
     */
    public SparseArray<Integer> mSectionCache;
    /**
     * Flat position to index within its section; a header position maps to -1.
     */
    public SparseArray<Integer> mSectionPositionCache;
    /**
     * Section index to its number of country rows, header excluded.
     */
    public SparseArray<Integer> mSectionCountCache;

    /**
     * Cached total row count and section count; -1 means not yet computed, so the next call
     * recomputes and stores it.
     */
    public int mCount;
    public int mSectionCount;

    public Context context;

    public CountrySectionedAdapter(List<CountrySectionData> countrySections, Context context) {
        this.countrySections = new ArrayList<>();
        mSectionCache = new SparseArray<>();
        mSectionPositionCache = new SparseArray<>();
        mSectionCountCache = new SparseArray<>();

        mCount = -1;
        mSectionCount = -1;
        this.countrySections = countrySections;
        this.context = context;
    }

    private int internalGetCountForSection(final int section) {
        // A stored zero is still a hit, because a missing key yields null rather than 0.
        Integer count = mSectionCountCache.get(section);
        if (count != null) {
            return count;
        }

        count = getCountForSection(section);
        mSectionCountCache.put(section, count);
        return count;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }

        mSectionCount = countrySections.size();
        return mSectionCount;
    }

    /**
     * 得到item项所显示的内容 你可以使用
     * getSectionForPosition(position)和getPositionInSectionForPosition(position)
     */
    @SuppressWarnings("unchecked")
    public final Object getItem(int position) {
        // Only item positions give a valid index here; a header position maps to -1 inside its
        // section.
        return countrySections.get(getSectionForPosition(position)).countryRules
                .get(getPositionInSectionForPosition(position));
    }

    /**
     * 得到itemID header返回位置，否则返回country_id
     */
    public final long getItemId(int position) {
        // Headers use their flat position as id and items their country_id, with -1 when the list
        // holds a null rule.
        if (isSectionHeader(position)) {
            return position;
        }

        CountryListResponse.CountryRule rule = countrySections.get(getSectionForPosition(position)).countryRules
                .get(getPositionInSectionForPosition(position));
        return rule != null ? rule.country_id : -1;
    }

    /**
     * 获取headerView
     *
     */
    public View getSectionHeaderView(
            final int section, final View convertView, final ViewGroup parent) {
        View layout;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(
                    R.layout.login_unify_view_country_list_item_header, null);
        } else {
            layout = convertView;
        }
        CountrySectionData sectionData = countrySections.get(section);
        ((TextView) layout.findViewById(R.id.textItem)).setText(String.valueOf(sectionData.letter)
                .toUpperCase());
        return layout;
    }

    public View getItemView(
            final int section, final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.login_unify_view_country_list_item, null);
        }

        TextView tvCountryName = (TextView) convertView.findViewById(R.id.tv_country_name);
        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_country_select);
        TextView tvAreaCode = (TextView) convertView.findViewById(R.id.area_code);

        CountrySectionData sectionData = countrySections.get(section);
        CountryListResponse.CountryRule rule = sectionData.countryRules.get(position);
        tvAreaCode.setText(rule.calling_code);
        tvCountryName.setText(rule.name);

        // Reset first because a recycled view may still carry the mark from another row.
        ivSelect.setVisibility(View.INVISIBLE);
        if (CountryManager.getIns().getDefCountry().country_id == rule.country_id) {
            ivSelect.setVisibility(View.VISIBLE);
        }

        View divider = convertView.findViewById(R.id.item_divider);
        // The last row of each section hides its divider; visibility is set in both branches
        // because views are reused.
        if ((sectionData.countryRules.size() - 1) == position) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 返回一个SectionHeader中内容个数
     */
    public int getCountForSection(final int section) {
        return countrySections.get(section).countryRules.size();
    }

    /**
     * 返回 Section 和 SectionHeader对应的view类型
     */
    public final int getItemViewType(final int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * 得到section中的真实item位置
     */
    public int getPositionInSectionForPosition(final int position) {
        final Integer cachedPosition = mSectionPositionCache.get(position);
        if (cachedPosition != null) {
            return cachedPosition;
        }

        // Each section spans count plus one rows starting at offset. With sections of 2 and 1
        // rows, position 4 lies in the second span, from 3 up to 5, and gives 4 - 3 - 1 = 0, while
        // position 3 gives -1, the header. Positions past the end return 0 without being cached.
        int offset = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int size = internalGetCountForSection(i) + 1;
            if (position >= offset && position < (offset + size)) {
                int result = position - offset - 1;
                mSectionPositionCache.put(position, result);
                return result;
            }
            offset += size;
        }
        return 0;
    }

    /**
     * 得到section position的期望值 如果需求没有改变 无论何时这个方法被调用 结果都不会改变
     */
    public final int getSectionForPosition(final int position) {
        final Integer cachedSection = mSectionCache.get(position);
        if (cachedSection != null) {
            return cachedSection;
        }

        // Same span walk as getPositionInSectionForPosition; positions past the end fall back to
        // section 0 uncached.
        int offset = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int size = internalGetCountForSection(i) + 1;
            if (position >= offset && position < (offset + size)) {
                mSectionCache.put(position, i);
                return i;
            }
            offset += size;
        }
        return 0;
    }

    public final boolean isSectionHeader(int position) {
        // Not cached. Subtracts each section's start offset until the result is exactly 0, which
        // is a header, or negative, which is an item of the previous section. With sections of 2
        // and 1 rows, position 3 lands on 0 at the second section.
        int offset = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            final int adjSectionPosition = position - offset;
            if (adjSectionPosition == 0) {
                return true;
            } else if (adjSectionPosition < 0) {
                return false;
            }

            offset += internalGetCountForSection(i) + 1;
        }

        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every cache is dropped so the following view requests recompute positions against the
        // current sections.
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();

        mCount = -1;
        mSectionCount = -1;

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();

        mCount = -1;
        mSectionCount = -1;

        super.notifyDataSetInvalidated();
    }

    /**
     * 得到view的数量和sections的数量
     */
    public final int getCount() {
        if (mCount >= 0) {
            return mCount;
        }

        // Each section adds its rows plus one header, so sections of 2 and 1 rows give 5.
        int result = 0;

        for (int i = 0; i < internalGetSectionCount(); i++) {
            result += internalGetCountForSection(i) + 1;
        }

        mCount = result;
        return mCount;
    }

    public CountrySectionedAdapter setCountrySections(List<CountrySectionData> countrySections) {
        this.countrySections = countrySections;
        return this;
    }

    //通过body get section letter index
    public int getSectionLetterIndex(String indexBodyLetter) {
        // Sums count plus one for each section before the one whose letter matches
        // case-insensitively, which gives that header's flat position; it returns -1 when no
        // section matches. indexBodyLetter must be non-null.
        int indexReturn = 0;
        boolean find = false;
        for (CountrySectionData sectionData : countrySections) {
            if (TextUtils.equals(indexBodyLetter.toLowerCase(), String.valueOf(sectionData.letter).toLowerCase())) {
                find = true;
                break;
            }
            indexReturn += sectionData.countryRules.size() + 1;
        }
        if (!find) {
            indexReturn = -1;
        }
        return indexReturn;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        } else {
            return getItemView(getSectionForPosition(position),
                    getPositionInSectionForPosition(position),
                    convertView, parent);
        }
    }

    /**
     * Two types, matching the ITEM_VIEW_TYPE and HEADER_VIEW_TYPE values that getItemViewType
     * returns.
     */
    public final int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
