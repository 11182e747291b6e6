/*
 * Builds raw Comparators that sort App entries by name, size or date, or sort plain strings,
 * chosen by a type constant. The order argument multiplies each result, so SORT_ORDER_DESC (-1)
 * reverses any of them and SORT_ORDER_ASC keeps natural order. An unknown type gives null, so
 * callers must check before sorting.
 */
package com.android.lbzj.ui.util;

import android.liqu.market.model.App;
import android.liqucn.util.StringUtil;

import java.text.Collator;
import java.util.Comparator;

public class ComparatorFactory {
    public static final int SORT_ORDER_ASC = 1;
    public static final int SORT_ORDER_DESC = -1;

    public static final int ORDER_BY_STRING = 0;

    public static final int ORDER_MANAGE_BY_NAME = 1;
    public static final int ORDER_MANAGE_BY_SIZE = 2;
    public static final int ORDER_MANAGE_BY_DATE = 3;

    public static Comparator createComparator(int type, int order) {

        Comparator comparator = null;
        if (type == ORDER_MANAGE_BY_NAME) {
            comparator = createAppNameComparator(order);
        } else if (type == ORDER_MANAGE_BY_SIZE) {
            comparator = createAppSizeComparator(order);
        } else if (type == ORDER_MANAGE_BY_DATE) {
            comparator = createAppDateComparator(order);
        } else if (type == ORDER_BY_STRING) {
            comparator = createStringComparator(order);
        }
        return comparator;
    }

    public static Comparator createComparator(int type) {
        return createComparator(type, SORT_ORDER_ASC);
    }

	private static Comparator<String> createStringComparator(final int sort)
    {
        return new Comparator<String>() {
			// Collator orders text by the default locale's rules rather than by char codes; each
			// comparator keeps its own instance.
			private Collator clt = Collator.getInstance();
            @Override
            public int compare(String lhs, String rhs) {
                return clt.compare(lhs, rhs) * sort;
            }
        };
    }

    private static Comparator<App> createAppNameComparator(final int sort) {
        return new Comparator<App>() {
			private Collator clt = Collator.getInstance();
            @Override
            public int compare(App lhs, App rhs) {
                // An empty mSortKey falls back to mName, so apps without a sort key still sort by
                // their name.
                String lhskey = StringUtil.isEmpty(lhs.mSortKey) ? StringUtil.makeSafe(lhs.mName): lhs.mSortKey;
                String rhskey = StringUtil.isEmpty(rhs.mSortKey) ? StringUtil.makeSafe(rhs.mName): rhs.mSortKey;
                return clt.compare(lhskey,rhskey) * sort;
            }
        };
    }

    private static Comparator<App> createAppSizeComparator(final int sort) {
        return new Comparator<App>() {
            @Override
            public int compare(App lhs, App rhs) {
                // Returns plus or minus sort: with SORT_ORDER_DESC, a lhs size of 10 against a rhs
                // of 5 gives 1 * -1 = -1, so larger apps come first.
                if(lhs.mSize > rhs.mSize){
                    return SORT_ORDER_ASC * sort ;
                }else if(lhs.mSize == rhs.mSize){
                    return 0;
                }else{
                    return SORT_ORDER_DESC * sort ;
                }
            }
        };
    }

    private static Comparator<App> createAppDateComparator(final int sort){
        return new Comparator<App>() {
            @Override
            public int compare(App lhs, App rhs) {
                long ld = lhs.mDate;
                long rd = rhs.mDate;
                // Compares with > and == rather than subtracting, so no long difference has to be
                // narrowed to an int result.
                if(ld > rd){
                    return SORT_ORDER_ASC * sort ;
                }else if(ld == rd){
                    return 0;
                }else{
                    return SORT_ORDER_DESC * sort;
                }
            }
        };
    }
}
