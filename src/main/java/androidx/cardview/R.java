package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /** attr for containing background color for CardView. */
    public static final int cardBackgroundColor = 0x7f040095;

    /** attr for corner radius of CardView. */
    public static final int cardCornerRadius = 0x7f040096;

    /** attr for elevation of CardView. */
    public static final int cardElevation = 0x7f040097;

    /** attr for max elevation of CardView. */
    public static final int cardMaxElevation = 0x7f040099;

    public static final int cardPreventCornerOverlap = 0x7f04009a;

    /** attr for allowing CardView to simulate 'card' padding through 'compat' padding. */
    public static final int cardUseCompatPadding = 0x7f04009b;

    /** Style for the platform's CardView. */
    public static final int cardViewStyle = 0x7f04009c;

    /** content padding for platform's CardView. */
    public static final int contentPadding = 0x7f04012e;

    /** bottom content padding for platform's CardView. */
    public static final int contentPaddingBottom = 0x7f04012f;

    /** left content padding for platform's CardView. */
    public static final int contentPaddingLeft = 0x7f040131;

    /** right content padding for platform's CardView. */
    public static final int contentPaddingRight = 0x7f040132;

    /** top content padding for platform's CardView. */
    public static final int contentPaddingTop = 0x7f040134;

    private attr() {}
  }

  public static final class color {
    /** colors for Dark background of CardView. */
    public static final int cardview_dark_background = 0x7f06002d;

    /** colors for Light background of CardView. */
    public static final int cardview_light_background = 0x7f06002e;

    /** shadow end color for CardView. */
    public static final int cardview_shadow_end_color = 0x7f06002f;

    /** shadow start color for CardView. */
    public static final int cardview_shadow_start_color = 0x7f060030;

    private color() {}
  }

  public static final class dimen {
    /** compat padding for platform's CardView. */
    public static final int cardview_compat_inset_shadow = 0x7f070057;

    /** default elevation for platform's CardView. */
    public static final int cardview_default_elevation = 0x7f070058;

    /** default radius for platform's CardView. */
    public static final int cardview_default_radius = 0x7f070059;

    private dimen() {}
  }

  public static final class style {
    /** Base style for CardView. */
    public static final int Base_CardView = 0x7f120011;

    /** Style for the platform default CardView. */
    public static final int CardView = 0x7f120111;

    /** Dark themed platform CardView. */
    public static final int CardView_Dark = 0x7f120112;

    /** Light themed platform CardView. */
    public static final int CardView_Light = 0x7f120113;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = new int[] {
        0x0101013f, 0x01010140, 0x7f040095, 0x7f040096,
        0x7f040097, 0x7f040099, 0x7f04009a, 0x7f04009b,
        0x7f04012e, 0x7f04012f, 0x7f040131, 0x7f040132,
        0x7f040134
      };

    /**
     * minimum height for platform's CardView.
     *
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight} attribute's value can
     * be found in the {@link #CardView} array.
     *
     * @attr name android:minHeight
     */
    public static final int CardView_android_minHeight = 1;

    /**
     * attr for minimum width of CardView for platform CardView.
     *
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth} attribute's value can
     * be found in the {@link #CardView} array.
     *
     * @attr name android:minWidth
     */
    public static final int CardView_android_minWidth = 0;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.cardview.R.attr#cardBackgroundColor} attribute's value can be found in the {@link
     * #CardView} array.
     *
     * @attr description attr for containing background color for CardView.
     */
    public static final int CardView_cardBackgroundColor = 2;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description attr for corner radius of CardView.
     */
    public static final int CardView_cardCornerRadius = 3;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description attr for elevation of CardView.
     */
    public static final int CardView_cardElevation = 4;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description attr for max elevation of CardView.
     */
    public static final int CardView_cardMaxElevation = 5;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.cardview.R.attr#cardPreventCornerOverlap} attribute's value can be found in the
     * {@link #CardView} array.
     */
    public static final int CardView_cardPreventCornerOverlap = 6;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description attr for allowing CardView to simulate 'card' padding through 'compat'
     *     padding.
     */
    public static final int CardView_cardUseCompatPadding = 7;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description content padding for platform's CardView.
     */
    public static final int CardView_contentPadding = 8;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description bottom content padding for platform's CardView.
     */
    public static final int CardView_contentPaddingBottom = 9;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description left content padding for platform's CardView.
     */
    public static final int CardView_contentPaddingLeft = 10;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description right content padding for platform's CardView.
     */
    public static final int CardView_contentPaddingRight = 11;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr description top content padding for platform's CardView.
     */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
