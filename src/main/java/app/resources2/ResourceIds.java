/*
 * Holds integer constants and nothing else. Ten nested classes group them: nine hold plain int
 * values by kind, and StyleableRes adds int arrays together with int positions into those arrays.
 * No method exists, so there is no shared mutable logic and no call order to respect; callers read
 * a value directly, or pair a STYLEABLE_ array with an INDEX_ constant to pick one element. The
 * outer class and every holder have only a private constructor, so none can be instantiated from
 * outside.
 */
package app.resources2;

/**
 * Final with a private constructor, so it serves only as a namespace for the nested holders.
 */
public final class ResourceIds {
  private ResourceIds() {}

  /**
   * Seventeen attribute values from 2130968621 to 2130969902, several of which reappear inside
   * StyleableRes arrays; for example the seven values 2130969057 through 2130969063 are exactly
   * the contents, in order, of STYLEABLE_2130969057_2130969063, so ATTR_2130969060 sits at
   * INDEX_2130969057_2130969063_3.
   */
  public static final class AttrRes {
    /**
     * Also the element at index 3 of STYLEABLE_16843173_2130969163, which
     * INDEX_16843173_2130969163_3 selects.
     */
    public static final int ATTR_2130968621 = 2130968621;

    /**
     * Not part of the 2130969057 to 2130969063 run; it appears instead at index 5 of
     * STYLEABLE_16844082_2130969902.
     */
    public static final int ATTR_2130969055 = 2130969055;

    public static final int ATTR_2130969057 = 2130969057;

    public static final int ATTR_2130969058 = 2130969058;

    public static final int ATTR_2130969059 = 2130969059;

    public static final int ATTR_2130969060 = 2130969060;

    public static final int ATTR_2130969061 = 2130969061;

    public static final int ATTR_2130969062 = 2130969062;

    public static final int ATTR_2130969063 = 2130969063;

    /**
     * ATTR_2130969064 to ATTR_2130969066 follow the 2130969057 to 2130969063 run numerically, but
     * they are stored at indices 6 to 8 of STYLEABLE_16844082_2130969902, not in that run's array.
     */
    public static final int ATTR_2130969064 = 2130969064;

    public static final int ATTR_2130969065 = 2130969065;

    public static final int ATTR_2130969066 = 2130969066;

    public static final int ATTR_2130969163 = 2130969163;

    public static final int ATTR_2130969416 = 2130969416;

    /**
     * ATTR_2130969597 and ATTR_2130969649 together make up STYLEABLE_2130969597_2130969649, at
     * indices 0 and 1.
     */
    public static final int ATTR_2130969597 = 2130969597;

    public static final int ATTR_2130969649 = 2130969649;

    /**
     * The largest attribute value here; it is the last element, index 9, of
     * STYLEABLE_16844082_2130969902, which is why that array's name ends with it.
     */
    public static final int ATTR_2130969902 = 2130969902;

    private AttrRes() {
    }
  }

  /**
   * Eight values between 2131099675 and 2131100626. Each of the nine scalar holders keeps its
   * values in a numeric range that no other holder's range overlaps, so a value alone shows which
   * holder it belongs to.
   */
  public static final class BoolRes {
    public static final int BOOL_2131099675 = 2131099675;

    public static final int BOOL_2131099676 = 2131099676;

    public static final int BOOL_2131100379 = 2131100379;

    public static final int BOOL_2131100380 = 2131100380;

    public static final int BOOL_2131100458 = 2131100458;

    public static final int BOOL_2131100460 = 2131100460;

    public static final int BOOL_2131100625 = 2131100625;

    public static final int BOOL_2131100626 = 2131100626;

    private BoolRes() {
    }
  }

  /**
   * Twenty-two values in two unbroken runs: seven from 2131165284 to 2131165290, then fifteen from
   * 2131165929 to 2131165943.
   */
  public static final class DimenRes2 {
    public static final int DIMEN_2131165284 = 2131165284;

    public static final int DIMEN_2131165285 = 2131165285;

    public static final int DIMEN_2131165286 = 2131165286;

    public static final int DIMEN_2131165287 = 2131165287;

    public static final int DIMEN_2131165288 = 2131165288;

    public static final int DIMEN_2131165289 = 2131165289;

    public static final int DIMEN_2131165290 = 2131165290;

    public static final int DIMEN_2131165929 = 2131165929;

    public static final int DIMEN_2131165930 = 2131165930;

    public static final int DIMEN_2131165931 = 2131165931;

    public static final int DIMEN_2131165932 = 2131165932;

    public static final int DIMEN_2131165933 = 2131165933;

    public static final int DIMEN_2131165934 = 2131165934;

    public static final int DIMEN_2131165935 = 2131165935;

    public static final int DIMEN_2131165936 = 2131165936;

    public static final int DIMEN_2131165937 = 2131165937;

    public static final int DIMEN_2131165938 = 2131165938;

    public static final int DIMEN_2131165939 = 2131165939;

    public static final int DIMEN_2131165940 = 2131165940;

    public static final int DIMEN_2131165941 = 2131165941;

    public static final int DIMEN_2131165942 = 2131165942;

    public static final int DIMEN_2131165943 = 2131165943;

    private DimenRes2() {
    }
  }

  /**
   * Fourteen values: two isolated ones, then the unbroken run of twelve from 2131231315 to
   * 2131231326.
   */
  public static final class DrawableRes2 {
    public static final int DRAWABLE_2131230864 = 2131230864;

    public static final int DRAWABLE_2131231018 = 2131231018;

    public static final int DRAWABLE_2131231315 = 2131231315;

    public static final int DRAWABLE_2131231316 = 2131231316;

    public static final int DRAWABLE_2131231317 = 2131231317;

    public static final int DRAWABLE_2131231318 = 2131231318;

    public static final int DRAWABLE_2131231319 = 2131231319;

    public static final int DRAWABLE_2131231320 = 2131231320;

    public static final int DRAWABLE_2131231321 = 2131231321;

    public static final int DRAWABLE_2131231322 = 2131231322;

    public static final int DRAWABLE_2131231323 = 2131231323;

    public static final int DRAWABLE_2131231324 = 2131231324;

    public static final int DRAWABLE_2131231325 = 2131231325;

    public static final int DRAWABLE_2131231326 = 2131231326;

    private DrawableRes2() {
    }
  }

  /**
   * Eighty values declared out of numeric order (2131363226 comes before 2131361834, for example);
   * each field is an independent constant, so declaration order has no effect on any value, and a
   * constant is best found by its value rather than its position.
   */
  public static final class IdRes2 {
    public static final int ID_2131361833 = 2131361833;

    public static final int ID_2131363226 = 2131363226;

    public static final int ID_2131361834 = 2131361834;

    public static final int ID_2131363248 = 2131363248;

    public static final int ID_2131361835 = 2131361835;

    public static final int ID_2131361836 = 2131361836;

    public static final int ID_2131361837 = 2131361837;

    public static final int ID_2131361838 = 2131361838;

    public static final int ID_2131361839 = 2131361839;

    public static final int ID_2131361851 = 2131361851;

    public static final int ID_2131361853 = 2131361853;

    public static final int ID_2131361854 = 2131361854;

    public static final int ID_2131361860 = 2131361860;

    public static final int ID_2131361861 = 2131361861;

    public static final int ID_2131361884 = 2131361884;

    public static final int ID_2131361892 = 2131361892;

    public static final int ID_2131361908 = 2131361908;

    public static final int ID_2131361964 = 2131361964;

    public static final int ID_2131361973 = 2131361973;

    public static final int ID_2131361975 = 2131361975;

    public static final int ID_2131361980 = 2131361980;

    public static final int ID_2131362024 = 2131362024;

    public static final int ID_2131362098 = 2131362098;

    public static final int ID_2131362135 = 2131362135;

    public static final int ID_2131362145 = 2131362145;

    public static final int ID_2131362146 = 2131362146;

    public static final int ID_2131362158 = 2131362158;

    public static final int ID_2131362162 = 2131362162;

    /**
     * From here each value of the run 2131361807 to 2131361832 is followed by a higher value;
     * together with the seven declared near the top, 2131361807 through 2131361839 form one
     * unbroken run.
     */
    public static final int ID_2131361807 = 2131361807;

    public static final int ID_2131362167 = 2131362167;

    public static final int ID_2131361808 = 2131361808;

    public static final int ID_2131362431 = 2131362431;

    public static final int ID_2131361809 = 2131361809;

    public static final int ID_2131362432 = 2131362432;

    public static final int ID_2131361810 = 2131361810;

    public static final int ID_2131362558 = 2131362558;

    public static final int ID_2131361811 = 2131361811;

    public static final int ID_2131362561 = 2131362561;

    public static final int ID_2131361812 = 2131361812;

    public static final int ID_2131362562 = 2131362562;

    public static final int ID_2131361813 = 2131361813;

    public static final int ID_2131362563 = 2131362563;

    public static final int ID_2131361814 = 2131361814;

    public static final int ID_2131362672 = 2131362672;

    public static final int ID_2131361815 = 2131361815;

    public static final int ID_2131362673 = 2131362673;

    public static final int ID_2131361816 = 2131361816;

    public static final int ID_2131362873 = 2131362873;

    public static final int ID_2131361817 = 2131361817;

    public static final int ID_2131362874 = 2131362874;

    public static final int ID_2131361818 = 2131361818;

    public static final int ID_2131362875 = 2131362875;

    public static final int ID_2131361819 = 2131361819;

    public static final int ID_2131362876 = 2131362876;

    public static final int ID_2131361820 = 2131361820;

    public static final int ID_2131362877 = 2131362877;

    public static final int ID_2131361821 = 2131361821;

    public static final int ID_2131362878 = 2131362878;

    public static final int ID_2131361822 = 2131361822;

    public static final int ID_2131362879 = 2131362879;

    public static final int ID_2131361823 = 2131361823;

    public static final int ID_2131362880 = 2131362880;

    public static final int ID_2131361824 = 2131361824;

    public static final int ID_2131362881 = 2131362881;

    public static final int ID_2131361825 = 2131361825;

    public static final int ID_2131362882 = 2131362882;

    public static final int ID_2131361826 = 2131361826;

    public static final int ID_2131362883 = 2131362883;

    public static final int ID_2131361827 = 2131361827;

    public static final int ID_2131362884 = 2131362884;

    public static final int ID_2131361828 = 2131361828;

    public static final int ID_2131362885 = 2131362885;

    public static final int ID_2131361829 = 2131361829;

    public static final int ID_2131362886 = 2131362886;

    public static final int ID_2131361830 = 2131361830;

    public static final int ID_2131362887 = 2131362887;

    public static final int ID_2131361831 = 2131361831;

    public static final int ID_2131362905 = 2131362905;

    public static final int ID_2131361832 = 2131361832;

    public static final int ID_2131362907 = 2131362907;

    private IdRes2() {
    }
  }

  /**
   * A single value, 2131427389, still given its own holder class and private constructor like the
   * larger groups.
   */
  public static final class LayoutRes2 {
    public static final int LAYOUT_2131427389 = 2131427389;

    private LayoutRes2() {
    }
  }

  /**
   * Seven values: 2131558439, then the consecutive pairs 2131558637 and 2131558638, 2131558650 and
   * 2131558651, and 2131558655 and 2131558656.
   */
  public static final class MenuRes {
    public static final int MENU_2131558439 = 2131558439;

    public static final int MENU_2131558637 = 2131558637;

    public static final int MENU_2131558638 = 2131558638;

    public static final int MENU_2131558650 = 2131558650;

    public static final int MENU_2131558651 = 2131558651;

    public static final int MENU_2131558655 = 2131558655;

    public static final int MENU_2131558656 = 2131558656;

    private MenuRes() {
    }
  }

  /**
   * Seventeen values declared in ascending order, from 2131886188 to 2131886985.
   */
  public static final class StringRes2 {
    public static final int STRING_2131886188 = 2131886188;

    public static final int STRING_2131886189 = 2131886189;

    public static final int STRING_2131886238 = 2131886238;

    public static final int STRING_2131886239 = 2131886239;

    public static final int STRING_2131886248 = 2131886248;

    public static final int STRING_2131886310 = 2131886310;

    public static final int STRING_2131886311 = 2131886311;

    public static final int STRING_2131886461 = 2131886461;

    public static final int STRING_2131886469 = 2131886469;

    public static final int STRING_2131886474 = 2131886474;

    public static final int STRING_2131886475 = 2131886475;

    public static final int STRING_2131886578 = 2131886578;

    public static final int STRING_2131886579 = 2131886579;

    public static final int STRING_2131886592 = 2131886592;

    public static final int STRING_2131886980 = 2131886980;

    public static final int STRING_2131886983 = 2131886983;

    public static final int STRING_2131886985 = 2131886985;

    private StringRes2() {
    }
  }

  /**
   * Eight values declared in ascending order, from 2131951905 to 2131952453.
   */
  public static final class StyleRes {
    public static final int STYLE_2131951905 = 2131951905;

    public static final int STYLE_2131952077 = 2131952077;

    public static final int STYLE_2131952078 = 2131952078;

    public static final int STYLE_2131952080 = 2131952080;

    public static final int STYLE_2131952083 = 2131952083;

    public static final int STYLE_2131952085 = 2131952085;

    public static final int STYLE_2131952452 = 2131952452;

    public static final int STYLE_2131952453 = 2131952453;

    private StyleRes() {
    }
  }

  /**
   * Attribute arrays are named after their first and last attribute ids; each INDEX_ constant is
   * a position inside the array with the same key.
   */
  public static final class StyleableRes {
    /**
     * Six elements, addressed by INDEX_16843036_16843533_0 through _5.
     * STYLEABLE_16843036_16843533_ALT holds the same six values in the same order, but it is
     * created by its own array expression, so the two compare equal by content and unequal by
     * reference.
     */
    public static final int[] STYLEABLE_16843036_16843533 = new int[] {
      16843036, 16843156, 16843157, 16843158, 16843532,
      16843533};

    /**
     * Positions 1 to 6 of STYLEABLE_2130969057_2130969063 are declared here, ahead of that array
     * and apart from position 0 at the end of the class. Static final ints initialised with
     * literals are compile-time constants, so declaration order does not matter, and other classes
     * compile the number in, which means changing one requires recompiling its users. Example: _6
     * selects 2130969063, the array's last element.
     */
    public static final int INDEX_2130969057_2130969063_1 = 1;

    public static final int INDEX_2130969057_2130969063_2 = 2;

    public static final int INDEX_2130969057_2130969063_3 = 3;

    public static final int INDEX_2130969057_2130969063_4 = 4;

    public static final int INDEX_2130969057_2130969063_5 = 5;

    public static final int INDEX_2130969057_2130969063_6 = 6;

    /**
     * Two elements. 16843161 is at index 1 here but at index 0 in STYLEABLE_16843161_16843851 and
     * STYLEABLE_16843161_16843161, so an INDEX_ constant gives the right element only with the
     * array of the same key.
     */
    public static final int[] STYLEABLE_16842960_16843161 = new int[] {
      16842960, 16843161};

    /**
     * First two positions of the ten-element STYLEABLE_16844082_2130969902. The group runs from _0
     * to _9, one per element, so _9 is the largest valid index and selects 2130969902.
     */
    public static final int INDEX_16844082_2130969902_0 = 0;

    public static final int INDEX_16844082_2130969902_1 = 1;

    /**
     * Four elements, indexed by INDEX_16843161_16843851_0 through _3; 16843849, 16843850 and
     * 16843851 fill positions 1 to 3.
     */
    public static final int[] STYLEABLE_16843161_16843851 = new int[] {
      16843161, 16843849,
      16843850, 16843851};

    public static final int INDEX_16844082_2130969902_2 = 2;

    public static final int INDEX_16844082_2130969902_3 = 3;

    public static final int INDEX_16844082_2130969902_4 = 4;

    public static final int INDEX_16844082_2130969902_5 = 5;

    /**
     * Two elements, both also declared in AttrRes; INDEX_2130969597_2130969649_0 and _1 select
     * them.
     */
    public static final int[] STYLEABLE_2130969597_2130969649 = new int[] {
      2130969597, 2130969649};

    public static final int INDEX_16844082_2130969902_6 = 6;

    public static final int INDEX_16844082_2130969902_7 = 7;

    public static final int INDEX_16844082_2130969902_8 = 8;

    public static final int INDEX_16844082_2130969902_9 = 9;

    /**
     * Five elements, mixing smaller and larger values but still ascending, as every array in this
     * class is; ATTR_2130968621 and ATTR_2130969163 take positions 3 and 4.
     */
    public static final int[] STYLEABLE_16843173_2130969163 = new int[] {
      16843173, 16843551,
      16844359, 2130968621, 2130969163};

    /**
     * Positions 0 to 8 of the twelve-element STYLEABLE_16843165_16844051 are declared here in
     * order, and 9 to 11 further down between other groups. Example: _6 selects 16843265 and _7
     * selects 16843275.
     */
    public static final int INDEX_16843165_16844051_0 = 0;

    public static final int INDEX_16843165_16844051_1 = 1;

    public static final int INDEX_16843165_16844051_2 = 2;

    public static final int INDEX_16843165_16844051_3 = 3;

    public static final int INDEX_16843165_16844051_4 = 4;

    public static final int INDEX_16843165_16844051_5 = 5;

    public static final int INDEX_16843165_16844051_6 = 6;

    public static final int INDEX_16843165_16844051_7 = 7;

    /**
     * Seven elements, each equal to one of ATTR_2130969057 through ATTR_2130969063, in the same
     * order.
     */
    public static final int[] STYLEABLE_2130969057_2130969063 = new int[] {
      2130969057, 2130969058,
      2130969059, 2130969060, 2130969061, 2130969062,
      2130969063};

    public static final int INDEX_16843165_16844051_8 = 8;

    /**
     * Ten elements: five smaller values first, then five that are also AttrRes constants
     * (2130969055, 2130969064 to 2130969066, and 2130969902).
     */
    public static final int[] STYLEABLE_16844082_2130969902 = new int[] {
      16844082, 16844083,
      16844095, 16844143, 16844144, 2130969055, 2130969064,
      2130969065, 2130969066, 2130969902};

    /**
     * Position 0 of STYLEABLE_16843036_16843533, selecting 16843036. This _0 to _5 group is named
     * for the first array, while the _ALT_ group is named for its copy.
     */
    public static final int INDEX_16843036_16843533_0 = 0;

    public static final int INDEX_16843165_16844051_9 = 9;

    public static final int INDEX_16843036_16843533_1 = 1;

    public static final int INDEX_16843165_16844051_10 = 10;

    /**
     * Twelve elements, the longest array in the class. Only INDEX_16843165_16844051_0 to _11 fit
     * it, and an index of 12 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_16843165_16844051 = new int[] {
      16843165, 16843166,
      16843169, 16843170, 16843171, 16843172, 16843265,
      16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int INDEX_16843036_16843533_2 = 2;

    public static final int INDEX_16843165_16844051_11 = 11;

    /**
     * Two elements; 16843173 is also the first element of STYLEABLE_16843173_2130969163, so both
     * arrays reach it with index 0.
     */
    public static final int[] STYLEABLE_16843173_16844052 = new int[] {
      16843173, 16844052};

    public static final int INDEX_16843036_16843533_3 = 3;

    public static final int INDEX_16843036_16843533_4 = 4;

    /**
     * Positions 0 and 1 of STYLEABLE_16843173_16844052, declared in between the _16843036_16843533
     * constants; _1 selects 16844052.
     */
    public static final int INDEX_16843173_16844052_0 = 0;

    public static final int INDEX_16843036_16843533_5 = 5;

    public static final int INDEX_16843173_16844052_1 = 1;

    /**
     * Because the contents match STYLEABLE_16843036_16843533, each _ALT_ index selects the same
     * value as the plain index with the same number, but writing an element of one array leaves
     * the other unchanged.
     */
    public static final int[] STYLEABLE_16843036_16843533_ALT = new int[] {
      16843036, 16843156,
      16843157, 16843158, 16843532, 16843533};

    public static final int INDEX_16843036_16843533_ALT_0 = 0;

    /**
     * A single element, so INDEX_16843161_16843161_0 is its only valid position.
     */
    public static final int[] STYLEABLE_16843161_16843161 = new int[] {
      16843161};

    /**
     * INDEX_16842960_16843161_0 selects 16842960 and _1 selects 16843161.
     */
    public static final int INDEX_16842960_16843161_0 = 0;

    public static final int INDEX_16843036_16843533_ALT_1 = 1;

    public static final int INDEX_16842960_16843161_1 = 1;

    public static final int INDEX_16843036_16843533_ALT_2 = 2;

    public static final int INDEX_16843161_16843851_0 = 0;

    public static final int INDEX_16843036_16843533_ALT_3 = 3;

    public static final int INDEX_16843161_16843851_1 = 1;

    public static final int INDEX_16843036_16843533_ALT_4 = 4;

    public static final int INDEX_16843161_16843851_2 = 2;

    public static final int INDEX_16843036_16843533_ALT_5 = 5;

    public static final int INDEX_16843161_16843851_3 = 3;

    public static final int INDEX_16843161_16843161_0 = 0;

    public static final int INDEX_2130969597_2130969649_0 = 0;

    public static final int INDEX_2130969597_2130969649_1 = 1;

    /**
     * INDEX_16843173_2130969163_0 through _4 cover all five elements of
     * STYLEABLE_16843173_2130969163; for example _2 selects 16844359.
     */
    public static final int INDEX_16843173_2130969163_0 = 0;

    public static final int INDEX_16843173_2130969163_1 = 1;

    public static final int INDEX_16843173_2130969163_2 = 2;

    public static final int INDEX_16843173_2130969163_3 = 3;

    public static final int INDEX_16843173_2130969163_4 = 4;

    /**
     * Position 0 of STYLEABLE_2130969057_2130969063, selecting 2130969057; it completes the group
     * whose other positions are declared at the top of the class.
     */
    public static final int INDEX_2130969057_2130969063_0 = 0;

    private StyleableRes() {
    }
  }
}
