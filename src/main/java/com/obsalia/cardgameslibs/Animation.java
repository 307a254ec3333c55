/*
 * Lays out a four-seat card table on an Android canvas, draws it, and turns touches into game
 * moves. startMath loads the suit and interface bitmaps, then derives every rectangle from
 * rectMain's size, so it must run before any draw or touch handler reads those rectangles.
 * drawLevel draws either the cutting fan or the play table, then overlays the animation layer, the
 * dragged card and the speed and eye icons. Touches run press, move, release: onDownEvent records
 * the touched south card, onMoveEvent starts a drag once the finger leaves the press point, and
 * onUpEvent plays the card on a worker thread if it is dropped over the centre. When
 * Global.typePlay is tpSolitaire, drawing and touches go to the solitaire counterparts instead.
 */
package com.obsalia.cardgameslibs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mhm.arbgameengine.ArbAnimationGame;

public class Animation extends AnimSolitaire {
    /**
     * When true, drawCardPlay draws hidden hand cards face up. The eye rectangle toggles it in
     * onDownEvent, and drawSpeed uses it to choose the eye icon.
     */
    public boolean isShowCard = false;

    /**
     * Hand slots indexed [Ord(player)][slot], built in startMath; reloadCardsPlay hands them out
     * to cards as rectPlay.
     */
    private Rect[][] rectCard;
    /**
     * Half-size rectangles stacked beside each hand. drawCardPlay fills them with one card back
     * per point of the player's result count, and in multi mode with the cards whose Number is 1.
     */
    private Rect[][] rectResult;

    /**
     * Pile shown beside the south hand when any card is scRecycle or the level is ldApportions; it
     * is also the start point of moveAnimationCard(Rect[], Bitmap).
     */
    private Rect rectAbiderMain;

    /**
     * State icon with the type label above it and the state label below it, placed in the
     * top-right band above rectAbiderCard[1].
     */
    private Rect rectStatePlay;
    private Rect rectStatePlayText;
    private Rect rectTypePlayText;

    /**
     * One square per seat, as wide as the name box is tall, at the name's right edge; it holds the
     * marker for PlayNow.
     */
    private Rect rectSelectEast;
    private Rect rectSelectNorth;
    private Rect rectSelectWest;
    private Rect rectSelectSouth;

    /**
     * Four score rows stacked below the west column, filled by drawTextPlay.
     */
    private Rect rectFinalEast;
    private Rect rectFinalNorth;
    private Rect rectFinalWest;
    private Rect rectFinalSouth;

    /**
     * Bid boxes a quarter card wide; drawTextPlay writes "P" for -1, nothing for 0 and the number
     * otherwise.
     */
    private Rect rectEnsureEast;
    private Rect rectEnsureNorth;
    private Rect rectEnsureWest;
    private Rect rectEnsureSouth;

    /**
     * Name boxes. A tap on the east or west box opens renameUser.
     */
    private Rect rectTextEast;
    private Rect rectTextNorth;
    private Rect rectTextWest;
    private Rect rectTextSouth;

    private Rect rectTextMesCut;

    /**
     * Drop zone bounded by the first slots of the four hands; releasing a dragged card inside it
     * plays the card.
     */
    private Rect rectPlayCenter;

    /**
     * Pass button for spTrex, drawn across trick columns 2 and 3 at the height of the south name.
     */
    private Rect rectPass;
    /**
     * Trick choice icons [i][0] with their labels [i][1] below them, plus four Tarneeb suit
     * squares and two bid grids of 12 and 8 buttons; the last of the 8 is a pass.
     */
    private Rect[][] rectIndexTricks;
    private Rect[] rectIndexTarneeb;
    private Rect[] rectIndexPlay41;
    private Rect[] rectIndexPlay63;

    private Rect rectIndexTricksText;
    private Rect rectIndexTarneebText;
    private Rect rectIndexPlayText;

    /**
     * rectStatistics is the inset area under the east column; rectStatisticsClick copies it and
     * extends it to the east column's right edge, and that copy is the area drawn and tapped.
     */
    private Rect rectStatistics;
    private Rect rectStatisticsClick;

    private Rect rectEye;
    private Rect rectSpeed;

    /**
     * Cards index of the south card under the last press, or -1; set by checkCardView and copied
     * into moveIndex when a drag starts.
     */
    private int posIndex = -1;
    /**
     * Cards index of the card being dragged, or -1 when no drag is active; drawMoveCard and
     * onUpEvent both require it.
     */
    private int moveIndex = -1;

    /**
     * Vertical step between neighbouring cards in the cutting fan; drawMoveCard also lowers the
     * dragged card by half of it.
     */
    private float distanceHeight = 0;

    /**
     * Press point, or -1 when none is recorded; onMoveEvent ignores moves until both are set, and
     * onUpEvent resets them.
     */
    private float downX = -1;
    private float downY = -1;
    /**
     * Finger position during a drag; -1 means the drag has not started, so the next qualifying
     * move only starts it.
     */
    private float moveX = -1;
    private float moveY = -1;

    /**
     * Set while onUpEvent handles a release, so a second release that arrives meanwhile returns at
     * once.
     */
    private boolean isUpCard = false;

    /**
     * When not -1, drawAnimation writes this number in a two-by-two card box near the middle of
     * the screen.
     */
    private int numAnimation = -1;

    /**
     * Runs the base colour setup first and then overwrites the entry: indexes 0 to 3 get fixed
     * colours (1 and 3 white), and every other index ends up black whatever the base set.
     */
    @Override
    public void loadColorCharacters(int Index) {
        super.loadColorCharacters(Index);
        colorCharacters[Index] = Color.BLACK;
        if (Index == 0) {
            colorCharacters[Index] = 0xff7788aa;
        } else if (Index == 1) {
            colorCharacters[Index] = Color.WHITE;
        } else if (Index == 2) {
            colorCharacters[Index] = 0xffec6446;
        } else if (Index == 3) {
            colorCharacters[Index] = Color.WHITE;
        }
    }

    /**
     * Builds every bitmap and rectangle in three try blocks. A failure in any block logs App010
     * and returns, so the later rectangles stay null, and the null checks in drawCard and
     * checkRect then skip them. super.startMath runs only after all of this class's layout exists.
     */
    @Override
    public void startMath() {
        int i, cols, rows, heightScreen, widthScreen;

        try {
            // ldNone makes drawLevel stop right after the base drawing until a game sets a real
            // level.
            LevelDraw = TAcgLevelDraw.ldNone;

            // In part-games mode no game type is chosen until clickParts sets one.
            if (TypeGame.isPartGames) {
                Global.typePlay = TAcgTypePlay.tpNone;
            }

            startManager();

            // Each suit row holds sMaxCard images cut from one file with the same 5, 3 grid
            // arguments; drawCard indexes them as [kind - 1][Number - 1].
            bmpCard = new Bitmap[4][sMaxCard];

            // Sizes match the highest indexes drawn later: state icons 0 to 8 from drawSelectType
            // and from Ord(StatePlay) - 1, and bid images up to 11.
            bmpStatePlay_00 = new Bitmap[10];
            bmpStatePlay_01 = new Bitmap[10];
            bmpNum41 = new Bitmap[12];
            bmpNum63 = new Bitmap[12];
            bmpNum00 = new Bitmap[12];
            getFileBitmap("club", bmpCard[0], 5, 3);
            getFileBitmap("diamond", bmpCard[1], 5, 3);
            getFileBitmap("spade", bmpCard[2], 5, 3);
            getFileBitmap("heart", bmpCard[3], 5, 3);
            getFileBitmap("state_play_00", bmpStatePlay_00, 5, 2);
            getFileBitmap("state_play_01", bmpStatePlay_01, 5, 2);
            getFileBitmap("num_41", bmpNum41, 6, 2);
            getFileBitmap("num_63", bmpNum63, 6, 2);
            getFileBitmap("num_00", bmpNum00, 6, 2);

            // Four speed images; drawSpeed reads index Setting.indexSpeed, which onDownEvent
            // cycles through 0, 1 and 2.
            bmpSpeed = new Bitmap[4];
            getFileBitmap("speed", bmpSpeed, 2, 2);

            // Five rows so that a row can be indexed directly by the Ord value of a seat or a
            // suit; rectTricks keeps three cards per suit.
            rectCard = new Rect[5][sMaxCard];
            rectTricks = new Rect[5][3];
            rectResult = new Rect[5][sMaxCard];

            rectAbiderCard = new Rect[5];
            rectAbiderText = new Rect[5];

            // Full-width strip above rectMain, filled with the ad banner by setLevelBackground.
            rectAds = new Rect(0, 0, rectMain.width(), rectMain.top);

            // Rotate each suit so that its first image ends up last
            for (rows = 0; rows < bmpCard.length; rows++) {
                // Example with four images A B C D in a row: after the loop the row is B C D A, so
                // card Number 1 shows the image that was loaded second.
                Bitmap mapCurrent = bmpCard[rows][0];
                for (cols = 1; cols < bmpCard[0].length; cols++) {
                    bmpCard[rows][cols - 1] = bmpCard[rows][cols];
                }
                bmpCard[rows][bmpCard[0].length - 1] = mapCurrent;
            }

            bmpNull = getFileBmp("back_null");
            bmpBackHold = getFileBmp("back_card");

            bmpSelect = getFileBmp("select");
            bmpLight = getFileBmp("light");

            bmpPass = getFileBmp("pass");
            bmpEyeTrue = getFileBmp("eye_true");
            bmpEyeFalse = getFileBmp("eye_false");
            bmpStatistics = getFileBmp("statistics");
            bmpAds = getFileBmp("top_ads");

            bmpAutoComplete = getFileBmp("auto_complete");

            // Off-screen layer exactly the size of rectMain; the animation methods draw into it in
            // rectMain-relative coordinates, and drawAnimation stretches it back over rectMain.
            bmpAnimation = Bitmap.createBitmap(rectMain.width(), rectMain.height(), Bitmap.Config.ARGB_8888);
            bmpBackGray = getFileBmp("back_gray");

            // Eleven card widths fit across the screen; for example, 1100 px wide gives widthCard
            // 100.
            widthCard = rectMain.width() / 11;
            heightScreen = rectMain.height();
        } catch (Exception e) {
            Error("App010", e);
            return;
        }

        try {
            // Example: a 900 px high rectMain gives heightCard 200 (900 / 4.5), spaceDown 33,
            // which is also the tap tolerance in checkCardDownMove, and spaceRandom 20.
            heightCard = (int) (heightScreen / 4.5);
            spaceDown = heightCard / 6;

            spaceRandom = heightCard / 10;

            widthScreen = rectMain.width();
        } catch (Exception e) {
            Error("App010", e);
            return;
        }

        try {
            int j1, i2, x, y;
            // Fan geometry with width 1100 and widthCard 100: dWidth = 1000 / 53 ≈ 18.9 px per
            // card, so the last card still ends inside the width.
            double dWidth = (widthScreen - widthCard) / 53.0;
            heightScreen = rectMain.height();
            // Example with height 900 and heightCard 200: (450 - 200) / 26 ≈ 9.6 px, the rise per
            // card over the first 26 cards.
            distanceHeight = (float) (heightScreen / 2 - heightCard) / 26;
            // Starts 26 steps below the quarter-height line, so card 26 reaches that line. With
            // top 0 the start is 225 + 250 = 475, card 26 sits at 225, and from card 27 on the fan
            // steps back down.
            double dHeight = rectMain.top + rectMain.height() / 4 + distanceHeight * 52 / 2;
            double dx = 0;
            // Cards to cut: each one further right, rising over the first half and falling over the second
            for (i = 1; i <= sCountCard; i++) {
                dx += dWidth;
                if (i > 26) {
                    dHeight += distanceHeight;
                } else {
                    dHeight -= distanceHeight;
                }
                // Cards is 1-based here and in every scan below; index 0 is never laid out.
                Cards[i].rectCut = new Rect((int) dx, (int) dHeight, (int) (dx + widthCard), (int) (dHeight + heightCard));
            }

            // Cut prompt box: starts a sixteenth of the width in and a twentieth of the height
            // down, is half the width wide and a tenth of the height tall.
            int left = rectMain.width() / 16;
            int top = rectMain.top + rectMain.height() / 20;
            int right = left + rectMain.width() / 2;
            int bottom = top + rectMain.height() / 10;
            rectTextMesCut = new Rect(left, top, right, bottom);

            // The seat loops run over the ordinals from ePlayer to nPlayer inclusive and branch on
            // all four seats by value, so they depend only on east and north bounding the range.
            int ePlayer = Ord(TAcgStatePlayer.scEast);
            int sPlayer = Ord(TAcgStatePlayer.scSouth);
            int wPlayer = Ord(TAcgStatePlayer.scWest);
            int nPlayer = Ord(TAcgStatePlayer.scNorth);
            for (j1 = ePlayer; j1 <= nPlayer; j1++) {
                x = rectMain.left;
                y = rectMain.top;
                // Side columns start two-thirds of a card below the top, the north row starts a
                // third of a card down, and the south row sits spaceDown above the bottom.
                if (j1 == ePlayer || j1 == wPlayer) {
                    y = rectMain.top + heightCard / 3 * 2;
                } else if (j1 == nPlayer) {
                    y = rectMain.top + heightCard / 3;
                } else if (j1 == sPlayer) {
                    y = rectMain.bottom - heightCard - spaceDown;
                }
                // East column half a card in, west column eight card widths in, and both rows 2.3
                // card widths in; for example, widthCard 100 puts the rows at x = 230.
                if (j1 == ePlayer) {
                    x = rectMain.left + widthCard / 2;
                } else if (j1 == wPlayer) {
                    x = rectMain.left + widthCard * 8;
                } else if (j1 == sPlayer || j1 == nPlayer) {
                    x = rectMain.left + (int) (widthCard * 2.3);
                }
                for (int CardNo = 0; CardNo < sMaxCard; CardNo++) {
                    // Each following card steps down a sixth of a card in the side columns or
                    // right a third of a card in the rows. With widthCard 100 the row's slot 12
                    // starts at 230 + 12 × 33 = 626.
                    if (CardNo != 0) {
                        if (j1 == ePlayer || j1 == wPlayer) {
                            y += heightCard / 6;
                        }
                        if (j1 == sPlayer || j1 == nPlayer) {
                            x += widthCard / 3;
                        }
                    }
                    // North slots are only half a card tall, so the north row shows just the top
                    // half of each card.
                    if (j1 == nPlayer) {
                        rectCard[j1][CardNo] = new Rect(x, y, x + widthCard, y + heightCard / 2);
                    } else {
                        rectCard[j1][CardNo] = new Rect(x, y, x + widthCard, y + heightCard);
                    }
                }
            }

            // Side column centred between the west column's right edge and rectMain.right; the
            // entries step down a third of a card each, starting 1.5 card heights below the top.
            x = rectCard[wPlayer][0].right + (rectMain.right - (rectCard[wPlayer][0].right + widthCard)) / 2;
            y = rectMain.top + (int) (heightCard * 1.5);
            for (i2 = ePlayer; i2 <= nPlayer; i2++) {
                y += heightCard / 3;
                rectAbiderCard[i2] = new Rect(x, y, x + widthCard, y + heightCard);
                rectAbiderText[i2] = new Rect(x, y, x + widthCard, y + heightCard / 6);
                // The label band is the top sixth of its card, shrunk by a sixth of its width and
                // height on each side through negative inflateRect amounts.
                inflateRect(rectAbiderText[i2], rectAbiderText[i2].width() / -6, rectAbiderText[i2].height() / -6);
            }
            rectAbiderMain = new Rect(x, rectCard[sPlayer][0].top, x + widthCard, rectCard[sPlayer][0].top + heightCard);

            int ppLeft = rectCard[ePlayer][0].right;
            int ppTop = rectCard[nPlayer][0].bottom;
            int ppRight = rectCard[wPlayer][0].left;
            int ppBottom = rectCard[sPlayer][0].top;
            rectPlayCenter = new Rect(ppLeft, ppTop, ppRight, ppBottom);

            // East centre slot lines up with north slot 0 and sits centred vertically in the gap
            // between the north and south rows; west lines up with the right edge of north slot
            // 12, so sMaxCard must exceed 12.
            int left2 = rectCard[nPlayer][0].left;
            int right2 = left2 + widthCard;
            int top2 = rectCard[nPlayer][0].bottom + (rectCard[sPlayer][0].top - rectCard[nPlayer][0].bottom - heightCard) / 2;
            int bottom2 = top2 + heightCard;
            rectPlayEast = new Rect(left2, top2, right2, bottom2);
            left2 = rectCard[nPlayer][12].right - widthCard;
            right2 = left2 + widthCard;
            rectPlayWest = new Rect(left2, top2, right2, bottom2);

            // North centre slot sits under north slot 6, level with west slot 2. The south slot is
            // mirrored, so its gap above the south row equals the north slot's gap below the north
            // row.
            left2 = rectCard[nPlayer][6].left;
            right2 = left2 + widthCard;
            top2 = rectCard[wPlayer][2].top;
            bottom2 = top2 + heightCard;
            rectPlayNorth = new Rect(left2, top2, right2, bottom2);

            bottom2 = rectCard[sPlayer][0].top - (rectPlayNorth.top - rectCard[nPlayer][0].bottom);
            top2 = bottom2 - heightCard;
            rectPlaySouth = new Rect(left2, top2, right2, bottom2);

            // East and west names sit above their columns, from the north row's top down to the
            // column's first card. North and south names cover three card steps of their row, with
            // the south name directly above the south row.
            int left1 = rectCard[ePlayer][0].left;
            int right1 = rectCard[ePlayer][0].right;
            top = rectCard[nPlayer][0].top;
            bottom = rectCard[ePlayer][0].top;
            rectTextEast = new Rect(left1, top, right1, bottom);

            left1 = rectCard[wPlayer][0].left;
            right1 = rectCard[wPlayer][0].right;
            rectTextWest = new Rect(left1, top, right1, bottom);

            left1 = rectCard[nPlayer][0].left;
            right1 = rectCard[nPlayer][3].left;
            top = rectMain.top;
            bottom = rectCard[nPlayer][0].top;
            rectTextNorth = new Rect(left1, top, right1, bottom);

            top = rectCard[sPlayer][0].top - rectTextNorth.height();
            bottom = rectCard[sPlayer][0].top;
            rectTextSouth = new Rect(left1, top, right1, bottom);

            // Trims each name box by a tenth of the east box's height at top and bottom.
            int dy = rectTextEast.height() / -10;
            inflateRect(rectTextEast, 0, dy);
            inflateRect(rectTextWest, 0, dy);
            inflateRect(rectTextNorth, 0, dy);
            inflateRect(rectTextSouth, 0, dy);

            left = rectTextEast.right;
            top = rectTextEast.top;
            right = rectTextEast.right + rectTextEast.height();
            bottom = rectTextEast.bottom;
            rectSelectEast = new Rect(left, top, right, bottom);

            left = rectTextNorth.right;
            top = rectTextNorth.top;
            right = rectTextNorth.right + rectTextNorth.height();
            bottom = rectTextNorth.bottom;
            rectSelectNorth = new Rect(left, top, right, bottom);

            left = rectTextWest.right;
            top = rectTextWest.top;
            right = rectTextWest.right + rectTextWest.height();
            bottom = rectTextWest.bottom;
            rectSelectWest = new Rect(left, top, right, bottom);

            left = rectTextSouth.right;
            top = rectTextSouth.top;
            right = rectTextSouth.right + rectTextSouth.height();
            bottom = rectTextSouth.bottom;
            rectSelectSouth = new Rect(left, top, right, bottom);

            // right and bottom are reused here as the bid box size: a quarter card wide and one
            // name box tall.
            right = widthCard / 4;
            bottom = rectTextSouth.height();

            int top1;
            // East box at the right of east slot 3; north box under the north row at the name's
            // left edge; west box mirrors east on the column's left side; south box sits above the
            // south row at the right edge of slot 12.
            left = rectCard[ePlayer][0].right;
            top = rectCard[ePlayer][3].top;
            left1 = left + right;
            top1 = top + bottom;
            rectEnsureEast = new Rect(left, top, left1, top1);

            left = rectTextNorth.left;
            top = rectCard[nPlayer][0].bottom;
            left1 = left + right;
            top1 = top + bottom;
            rectEnsureNorth = new Rect(left, top, left1, top1);

            left = rectCard[wPlayer][0].left - right;
            top = rectEnsureEast.top;
            left1 = rectCard[wPlayer][0].left;
            top1 = rectEnsureEast.bottom;
            rectEnsureWest = new Rect(left, top, left1, top1);

            left = rectCard[sPlayer][12].right - right;
            top = rectCard[sPlayer][0].top - bottom;
            left1 = rectCard[sPlayer][12].right;
            top1 = rectCard[sPlayer][0].top;
            rectEnsureSouth = new Rect(left, top, left1, top1);

            int w2 = widthCard / 2;
            int h2 = heightCard / 2;

            // Result column origins: right of slot 0 for the east and west columns, and right of
            // slot 12 for the south and north rows. Each of the sMaxCard entries is half a card
            // and a quarter of that lower than the previous one; for example, h2 = 100 gives a 25
            // px step.
            for (j1 = ePlayer; j1 <= nPlayer; j1++) {
                if (j1 == ePlayer) {
                    x = rectCard[ePlayer][0].right + w2 / 4;
                    y = rectCard[ePlayer][0].top;
                }
                if (j1 == sPlayer) {
                    x = rectCard[sPlayer][12].right + w2 / 4;
                    y = rectCard[sPlayer][0].top;
                }
                if (j1 == wPlayer) {
                    x = rectCard[wPlayer][0].right + w2 / 4;
                    y = rectCard[wPlayer][0].top;
                }
                if (j1 == nPlayer) {
                    x = rectCard[nPlayer][12].right + w2 / 4;
                    y = rectCard[nPlayer][0].top;
                }
                for (int ir = 0; ir < sMaxCard; ir++) {
                    rectResult[j1][ir] = new Rect(x, y, x + w2, y + h2);
                    y += h2 / 4;
                }
            }

            // Square of side S = (rectAbiderCard[1].top - rectMain.top) / 2, centred between the
            // west result column and the right edge, and placed S/2 below the top. For example, a
            // 400 px band gives a 200 px square starting 100 px down.
            left2 = rectResult[wPlayer][0].right + (rectMain.right - rectResult[wPlayer][0].right - (rectAbiderCard[1].top - rectMain.top) / 2) / 2;
            right2 = left2 + (rectAbiderCard[1].top - rectMain.top) / 2;
            top2 = rectMain.top + (rectAbiderCard[1].top - rectMain.top) / 2 / 2;
            bottom2 = top2 + (rectAbiderCard[1].top - rectMain.top) / 2;
            rectStatePlay = new Rect(left2, top2, right2, bottom2);

            // Type label is centred in the space above the square and the state label centred in
            // the space below it, each half as tall as the gap between the square and
            // rectAbiderCard[1].
            top2 = rectMain.top + (rectStatePlay.top - rectMain.top - (rectAbiderCard[1].top - rectStatePlay.bottom) / 2) / 2;
            bottom2 = top2 + (rectAbiderCard[1].top - rectStatePlay.bottom) / 2;
            rectTypePlayText = new Rect(left2, top2, right2, bottom2);

            top2 = rectStatePlay.bottom + (rectAbiderCard[1].top - rectStatePlay.bottom) / 2 / 2;
            bottom2 = top2 + (rectAbiderCard[1].top - rectStatePlay.bottom) / 2;
            rectStatePlayText = new Rect(left2, top2, right2, bottom2);

            // The space under west slot 12 is split into sixths: one sixth is left empty, then
            // come east, north, west and south rows of one sixth each, and each is trimmed by a
            // tenth of a row.
            left2 = rectCard[wPlayer][0].left;
            right2 = rectCard[wPlayer][0].right;
            top2 = rectCard[wPlayer][12].bottom + (rectMain.bottom - rectCard[wPlayer][12].bottom) / 6;
            bottom2 = top2 + (rectMain.bottom - rectCard[wPlayer][12].bottom) / 6;
            rectFinalEast = new Rect(left2, top2, right2, bottom2);
            top2 = bottom2;
            bottom2 = top2 + (rectMain.bottom - rectCard[wPlayer][12].bottom) / 6;
            rectFinalNorth = new Rect(left2, top2, right2, bottom2);
            top2 = bottom2;
            bottom2 = top2 + (rectMain.bottom - rectCard[wPlayer][12].bottom) / 6;
            rectFinalWest = new Rect(left2, top2, right2, bottom2);
            top2 = bottom2;
            bottom2 = top2 + (rectMain.bottom - rectCard[wPlayer][12].bottom) / 6;
            rectFinalSouth = new Rect(left2, top2, right2, bottom2);

            dy = ((rectMain.bottom - rectCard[wPlayer][12].bottom) / 6) / -10;
            inflateRect(rectFinalEast, 0, dy);
            inflateRect(rectFinalWest, 0, dy);
            inflateRect(rectFinalNorth, 0, dy);
            inflateRect(rectFinalSouth, 0, dy);

            // Four suit columns from rectPlayEast.left to rectPlayWest.right, with equal gaps of
            // (span - 4 card widths) / 3. Each column holds three cards overlapping by three
            // quarters of a card, starting at the top of east slot 4.
            right1 = (rectPlayWest.right - rectPlayEast.left - widthCard * 4) / 3;
            left1 = rectPlayEast.left;
            int Kind = Ord(TAcgKindCard.kcClub);
            while (Kind <= Ord(TAcgKindCard.kcHearts)) {
                top1 = rectCard[ePlayer][4].top;
                for (int i3 = 0; i3 < 3; i3++) {
                    rectTricks[Kind][i3] = new Rect(left1, top1, left1 + widthCard, top1 + heightCard);
                    top1 += heightCard / 4;
                }
                left1 += widthCard + right1;
                Kind++;
            }

            left1 = rectTricks[2][0].left;
            right1 = rectTricks[3][0].right;
            top1 = rectTextSouth.top;
            bottom = rectTextSouth.bottom;
            rectPass = new Rect(left1, top1, right1, bottom);

            left2 = rectMain.left;
            right2 = rectCard[ePlayer][0].left;
            top2 = rectCard[ePlayer][12].bottom;
            bottom2 = rectMain.bottom;
            rectStatistics = new Rect(left2, top2, right2, bottom2);
            inflateRect(rectStatistics, rectStatistics.width() / -6, rectStatistics.height() / -3);

            // Selection area spans the north row horizontally and runs from the north bid box down
            // to the south bid box; every menu below is centred or cornered inside it.
            rectIndexTricks = new Rect[5][2];
            rectIndexTarneeb = new Rect[4];
            rectIndexPlay41 = new Rect[12];
            rectIndexPlay63 = new Rect[8];

            int left3 = rectCard[nPlayer][0].left;
            int right3 = rectCard[nPlayer][12].right;
            int top3 = rectEnsureNorth.bottom;
            int bottom3 = rectEnsureSouth.top;
            int width3 = right3 - left3;
            int height3 = bottom3 - top3;
            // Icon side is min(width / 3, height / 2); for example, a 500 × 300 area gives 150.
            int size3 = width3 / 3;
            if (height3 / 2 <= size3) {
                size3 = height3 / 2;
            }

            // Icons 0, 1, 3 and 4 take the corners. Icon 2 is centred between 0 and 1 and half a
            // side lower, which is where the two-choice complex menu's slots 0 and 1 also sit.
            rectIndexTricks[0][0] = new Rect(left3, top3, left3 + size3, top3 + size3);
            rectIndexTricks[1][0] = new Rect(right3 - size3, top3, right3, top3 + size3);
            rectIndexTricks[3][0] = new Rect(left3, bottom3 - size3, left3 + size3, bottom3);
            rectIndexTricks[4][0] = new Rect(right3 - size3, bottom3 - size3, right3, bottom3);
            int mid3 = rectIndexTricks[0][0].right + (rectIndexTricks[1][0].left - rectIndexTricks[0][0].right - size3) / 2;
            rectIndexTricks[2][0] = new Rect(mid3, top3 + size3 / 2, mid3 + size3, top3 + size3 + size3 / 2);

            // Bid buttons in rows of 3, 4 and 5
            size3 = width3 / 5;
            // Side is min(width / 5, height / 3), on a centred grid five squares wide and three
            // tall. Rows hold buttons 0-2 (offset one side), 3-6 (offset half a side) and 7-11,
            // and onDownEvent turns button i into bid i + 2.
            if (height3 / 3 <= size3) {
                size3 = height3 / 3;
            }
            int startX = left3 + (width3 - size3 * 5) / 2;
            int startY = top3 + (height3 - size3 * 3) / 2;
            int cx = startX + size3;
            for (i2 = 0; i2 <= 2; i2++) {
                rectIndexPlay41[i2] = new Rect(cx, startY, cx + size3, startY + size3);
                cx += size3;
            }
            cx = startX + size3 / 2;
            for (i2 = 3; i2 <= 6; i2++) {
                rectIndexPlay41[i2] = new Rect(cx, startY + size3, cx + size3, startY + 2 * size3);
                cx += size3;
            }
            cx = startX;
            for (i2 = 7; i2 <= 11; i2++) {
                rectIndexPlay41[i2] = new Rect(cx, startY + 2 * size3, cx + size3, startY + 3 * size3);
                cx += size3;
            }
            for (i2 = 0; i2 < rectIndexPlay41.length; i2++) {
                inflateRect(rectIndexPlay41[i2], rectIndexPlay41[i2].width() / -8, rectIndexPlay41[i2].height() / -8);
            }

            // Bid buttons in rows of 3 and 4, then a wide pass button
            size3 = width3 / 4;
            // Side is min(width / 4, height / 3). Buttons 0-2 and 3-6 map to bids 7 to 13 in
            // onDownEvent, and button 7 is three sides wide and acts as the pass.
            if (height3 / 3 <= size3) size3 = height3 / 3;
            startX = left3 + (width3 - size3 * 4) / 2;
            startY = top3 + (height3 - size3 * 3) / 2;
            cx = startX + size3 / 2;
            for (i2 = 0; i2 <= 2; i2++) {
                rectIndexPlay63[i2] = new Rect(cx, startY, cx + size3, startY + size3);
                cx += size3;
            }
            cx = startX;
            for (i2 = 3; i2 <= 6; i2++) {
                rectIndexPlay63[i2] = new Rect(cx, startY + size3, cx + size3, startY + 2 * size3);
                cx += size3;
            }
            cx = startX + size3 / 2;
            rectIndexPlay63[7] = new Rect(cx, startY + 2 * size3, cx + 3 * size3, startY + 3 * size3);
            for (i2 = 0; i2 < rectIndexPlay63.length; i2++) {
                inflateRect(rectIndexPlay63[i2], rectIndexPlay63[i2].width() / -8, rectIndexPlay63[i2].height() / -8);
            }

            // Suit squares sit in the four corners with side min(width / 2, height / 2).
            size3 = width3 / 2;
            if (height3 / 2 <= size3) size3 = height3 / 2;

            rectIndexTarneeb[0] = new Rect(left3, top3, left3 + size3, top3 + size3);
            rectIndexTarneeb[1] = new Rect(right3 - size3, top3, right3, top3 + size3);
            rectIndexTarneeb[2] = new Rect(left3, bottom3 - size3, left3 + size3, bottom3);
            rectIndexTarneeb[3] = new Rect(right3 - size3, bottom3 - size3, right3, bottom3);

            // Each icon is shrunk first and its label then copied from it, so the label starts at
            // the shrunk bottom edge. The height th is measured after shrinking, as the gap
            // between the top-row and bottom-row icons.
            for (i2 = 0; i2 < 5; i2++) {
                inflateRect(rectIndexTricks[i2][0], rectIndexTricks[i2][0].width() / -8, rectIndexTricks[i2][0].height() / -8);
                rectIndexTricks[i2][1] = new Rect(rectIndexTricks[i2][0]);
                rectIndexTricks[i2][1].top = rectIndexTricks[i2][0].bottom;
            }

            for (i2 = 0; i2 < 4; i2++) {
                inflateRect(rectIndexTarneeb[i2], rectIndexTarneeb[i2].width() / -8, rectIndexTarneeb[i2].height() / -8);
            }

            int th = rectIndexTricks[3][0].top - rectIndexTricks[0][0].bottom;
            for (i2 = 0; i2 < 5; i2++) {
                rectIndexTricks[i2][1].bottom = rectIndexTricks[i2][1].top + th;
            }

            // Headings run from the north row's bottom down to the top of their menu and are inset
            // by an eighth of the width and a sixth of the height.
            rectIndexTricksText = new Rect(left3, rectCard[nPlayer][0].bottom, right3, rectIndexTricks[0][0].top);
            rectIndexTarneebText = new Rect(left3, rectCard[nPlayer][0].bottom, right3, rectIndexTarneeb[0].top);
            rectIndexPlayText = new Rect(left3, rectCard[nPlayer][0].bottom, right3, rectIndexPlay41[0].top);

            inflateRect(rectIndexPlayText, rectIndexPlayText.width() / -8, rectIndexPlayText.height() / -6);
            inflateRect(rectIndexTarneebText, rectIndexTarneebText.width() / -8, rectIndexTarneebText.height() / -6);
            inflateRect(rectIndexTricksText, rectIndexTricksText.width() / -8, rectIndexTricksText.height() / -6);

            rectStatisticsClick = new Rect(rectStatistics);
            rectStatisticsClick.right = rectCard[ePlayer][0].right;

            // Solitaire rectangles are also needed when the card-games menu is active, because the
            // player may switch to solitaire without another startMath.
            if (Global.isCardGames || Global.typePlay == TAcgTypePlay.tpSolitaire) {
                startMathSolitaire();
            }

            // Eye square in the top-left corner, with side min(gap to the east name's left, gap to
            // its top).
            int eyeSize = rectTextEast.left - rectMain.left;
            if (eyeSize > rectTextEast.top - rectMain.top) {
                eyeSize = rectTextEast.top - rectMain.top;
            }
            rectEye = new Rect(rectMain.left, rectMain.top, (rectMain.left + eyeSize), (rectMain.top + eyeSize));

            // Speed square in the bottom-right corner, an eighth of rectMain's height wide; its
            // top is taken from the width so the box stays square.
            rectSpeed = new Rect();
            rectSpeed.right = rectMain.right;
            rectSpeed.bottom = rectMain.bottom;
            rectSpeed.left = rectSpeed.right - rectMain.height() / 8;
            rectSpeed.top = rectSpeed.bottom - rectSpeed.width();

            super.startMath();
        } catch (Exception e) {
            Error("App010", e);
            return;
        }
    }

    /**
     * After the base reload, gives each seat's cards consecutive rectCard slots in ascending Cards
     * index order. For example, if south holds cards 3, 8 and 20 they get slots 0, 1 and 2, so
     * later cards are drawn further right and on top. Cards past the slot count keep their
     * previous rectPlay.
     */
    @Override
    public void reloadCardsPlay() {
        super.reloadCardsPlay();

        int Player, i, h;

        try {
            for (Player = Ord(TAcgStatePlayer.scEast); Player <= Ord(TAcgStatePlayer.scNorth); Player++) {
                h = -1;
                for (i = 1; i <= sCountCard; i++) {
                    if (Cards[i].State == TAcgStatePlayer(Player)) {
                        h++;
                        if (h < rectCard[0].length)
                            Cards[i].rectPlay = rectCard[Player][h];
                    }
                }
            }
        } catch (Exception e) {
            Error("App227", e);
        }
    }

    /**
     * Starts a concrete game unless the card-games menu is showing with no type chosen yet.
     */
    @Override
    public void newGame() {
        super.newGame();
        if (!Global.isCardGames || Global.typePlay != TAcgTypePlay.tpNone) {
            newCardGames();
        }
    }

    /**
     * Solitaire gets its own setup and every other type goes to NewGame; a failure is logged as
     * App055 rather than rethrown.
     */
    public void newCardGames() {
        try {
            if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
                newGameSolitaire();
            } else {
                NewGame();
            }
        } catch (Exception e) {
            Global.addError("App055", e);
        }
    }

    /**
     * Paints the ad banner over the base background into the strip above rectMain.
     */
    @Override
    public void setLevelBackground(Canvas canvas, int Index) {
        super.setLevelBackground(canvas, Index);
        try {
            canvas.drawBitmap(bmpAds, null, rectAds, null);
        } catch (Exception e) {
            Global.addError("App008", e);
        }
    }

    /**
     * Draws nothing and returns false for a card that is being dragged, has Number 0, fails
     * check(), has no image or has no slot. kind() and Number are 1-based, so kind 2 with Number 5
     * uses bmpCard[1][4].
     */
    private boolean drawCard(Canvas canvas, AnimBase.TAcgCard card, Rect rect) {
        try {
            if (card.isMove) return false;
            if (card.Number == 0) return false;
            if (!card.check()) return false;
            if (bmpCard[card.kind() - 1][card.Number - 1] == null) return false;
            if (rect == null) return false;
            canvas.drawBitmap(bmpCard[card.kind() - 1][card.Number - 1], null, rect, null);
        } catch (Exception e) {
            Error("App008", e);
            return false;
        }
        return true;
    }

    /**
     * Skipping null rectangles lets callers pass slots that may not exist, such as rectResult
     * entries past a layout failure.
     */
    private void drawCard(Canvas canvas, Bitmap bmp, Rect rect) {
        if (rect != null) {
            canvas.drawBitmap(bmp, null, rect, null);
        }
    }

    private void drawTextCut(Canvas canvas) {
        try {
            // Prompt text followed by the name of the seat that DecState derives from PlayPartNow.
            drawText(canvas, rectTextMesCut, Global.act.getString(R.string.arb_select_cutting_card) + " " + GetTextPlayer(DecState(PlayPartNow)), 1);
        } catch (Exception e) {
            Error("App020", e);
        }
    }

    /**
     * Renders "name: score"; for example, Text "East" with Result 12 gives "East: 12".
     */
    private void drawTextFinal(Canvas canvas, Rect rect, String Text, int Result) {
        drawText(canvas, rect, Text + ": " + Integer.toString(Result), 1);
    }

    /**
     * The name of PlayPartNow is drawn in style 2 and the others in style 1. Bids appear only in
     * Tarneeb, and the select bitmap marks PlayNow.
     */
    private void drawTextPlay(Canvas canvas) {
        try {
            if (PlayPartNow == TAcgStatePlayer.scEast) {
                drawText(canvas, rectTextEast, textEast, 2);
            } else {
                drawText(canvas, rectTextEast, textEast, 1);
            }
            if (PlayPartNow == TAcgStatePlayer.scWest) {
                drawText(canvas, rectTextWest, textWest, 2);
            } else {
                drawText(canvas, rectTextWest, textWest, 1);
            }
            if (PlayPartNow == TAcgStatePlayer.scNorth) {
                drawText(canvas, rectTextNorth, textNorth, 2);
            } else {
                drawText(canvas, rectTextNorth, textNorth, 1);
            }
            if (PlayPartNow == TAcgStatePlayer.scSouth) {
                drawText(canvas, rectTextSouth, textSouth, 2);
            } else {
                drawText(canvas, rectTextSouth, textSouth, 1);
            }
            if (TypePlay == TAcgTypePlay.tpTarneeb) {
                if (EnsureEast == -1) {
                    drawText(canvas, rectEnsureEast, "P", 1);
                } else if (EnsureEast != 0) {
                    drawText(canvas, rectEnsureEast, Integer.toString(EnsureEast), 1);
                }
                if (EnsureWest == -1) {
                    drawText(canvas, rectEnsureWest, "P", 1);
                } else if (EnsureWest != 0) {
                    drawText(canvas, rectEnsureWest, Integer.toString(EnsureWest), 1);
                }
                if (EnsureNorth == -1) {
                    drawText(canvas, rectEnsureNorth, "P", 1);
                } else if (EnsureNorth != 0) {
                    drawText(canvas, rectEnsureNorth, Integer.toString(EnsureNorth), 1);
                }
                if (EnsureSouth == -1) {
                    drawText(canvas, rectEnsureSouth, "P", 1);
                } else if (EnsureSouth != 0) {
                    drawText(canvas, rectEnsureSouth, Integer.toString(EnsureSouth), 1);
                }
            }

            if (PlayNow == TAcgStatePlayer.scEast && rectSelectEast != null) {
                canvas.drawBitmap(bmpSelect, null, rectSelectEast, null);
            }
            if (PlayNow == TAcgStatePlayer.scWest && rectSelectWest != null) {
                canvas.drawBitmap(bmpSelect, null, rectSelectWest, null);
            }
            if (PlayNow == TAcgStatePlayer.scNorth && rectSelectNorth != null) {
                canvas.drawBitmap(bmpSelect, null, rectSelectNorth, null);
            }
            if (PlayNow == TAcgStatePlayer.scSouth && rectSelectSouth != null) {
                canvas.drawBitmap(bmpSelect, null, rectSelectSouth, null);
            }

            // Tarneeb 63 shows two team totals, east+west in the west row and south+north in the
            // south row. Multi mode in other games shows only south+north; otherwise each seat
            // gets its own row.
            if (TypePlay == TAcgTypePlay.tpTarneeb && IsTarneeb63) {
                drawTextFinal(canvas, rectFinalWest, textEast, ResultFinalEast + ResultFinalWest);
                drawTextFinal(canvas, rectFinalSouth, textSouth, ResultFinalSouth + ResultFinalNorth);
            } else {
                if (IsMulti && TypePlay != TAcgTypePlay.tpTarneeb) {
                    drawTextFinal(canvas, rectFinalSouth, textSouth, ResultFinalSouth + ResultFinalNorth);
                } else {
                    drawTextFinal(canvas, rectFinalEast, textEast, ResultFinalEast);
                    drawTextFinal(canvas, rectFinalWest, textWest, ResultFinalWest);
                    drawTextFinal(canvas, rectFinalNorth, textNorth, ResultFinalNorth);
                    drawTextFinal(canvas, rectFinalSouth, textSouth, ResultFinalSouth);
                }
            }

        } catch (Exception e) {
            Error("App020", e);
        }
    }

    private void drawCardCut(Canvas canvas) {
        int i;
        Rect rect;
        try {
            // A selected card gets the light bitmap enlarged by a tenth of its size behind it;
            // hidden cards show the back image.
            for (i = 1; i < Cards.length; i++) {
                if (Cards[i].isSelect) {
                    rect = new Rect(Cards[i].rectCut);
                    inflateRect(rect, rect.width() / 10, rect.height() / 10);
                    canvas.drawBitmap(bmpLight, null, rect, null);
                }
                if (Cards[i].Hide) {
                    drawCard(canvas, bmpBackHold, Cards[i].rectCut);
                } else {
                    drawCard(canvas, Cards[i], Cards[i].rectCut);
                }
            }
        } catch (Exception e) {
            Error("App002", e);
        }
    }

    /**
     * Draws the table in layers: the spTrex trick columns or empty centre placeholders, then the
     * hands and centre cards, the pile, the cards with a LastState, the state icon and labels, and
     * finally the result backs. Later layers paint over earlier ones.
     */
    private void drawCardPlay(Canvas canvas) {
        int i;
        int Player1, Player2;
        boolean isAbider;
        int indexAbider;

        try {
            isAbider = false;

            if (LevelDraw == TAcgLevelDraw.ldApportions) isAbider = true;

            if (StatePlay == TAcgStatePlay.spTrex) {
                // Per suit: slot 0 holds the highest trick card above 10, slot 1 the card with
                // Number 10 and slot 2 the lowest card below 10. The start values -1 and 14 make
                // any real card win. Example: club tricks 9, 10, 11, 12, 7 show 12, 10 and 7.
                int[][] index = new int[5][3];
                int[][] value = new int[5][3];
                int[] finalResult = new int[5];

                for (int Kind = Ord(TAcgKindCard.kcClub); Kind <= Ord(TAcgKindCard.kcHearts); Kind++) {
                    index[Kind][0] = -1;
                    index[Kind][1] = -1;
                    index[Kind][2] = -1;
                    value[Kind][0] = -1;
                    value[Kind][1] = -1;
                    value[Kind][2] = 14;
                    finalResult[Kind] = -1;
                }

                for (i = 1; i < Cards.length; i++) {
                    if (Cards[i].Visible && !Cards[i].isMove) {
                        if (Cards[i].State == TAcgStatePlayer.scTricks) {
                            Player1 = Ord(Cards[i].Kind);
                            if (Cards[i].Number == 10) {
                                index[Player1][1] = i;
                            } else if (Cards[i].Number > 10 && Cards[i].Number > value[Player1][0]) {
                                index[Player1][0] = i;
                                value[Player1][0] = Cards[i].Number;
                            } else if (Cards[i].Number < 10 && Cards[i].Number < value[Player1][2]) {
                                index[Player1][2] = i;
                                value[Player1][2] = Cards[i].Number;
                            }
                        }

                        // In multi mode each visible card with Number 1 is placed in its owner's
                        // next result slot; finalResult starts at -1, so the first goes to slot 0.
                        // The card shows its face only when ShowCard2 is set.
                        if (IsMulti) {
                            Player1 = Ord(Cards[i].State);
                            if (Player1 <= 4) {
                                if (Cards[i].Number == 1) {
                                    finalResult[Player1]++;
                                    if (!ShowCard2) {
                                        drawCard(canvas, bmpBackHold, rectResult[Player1][finalResult[Player1]]);
                                    } else {
                                        drawCard(canvas, Cards[i], rectResult[Player1][finalResult[Player1]]);
                                    }
                                }
                            }
                        }
                    }
                }

                for (Player1 = Ord(TAcgKindCard.kcClub); Player1 <= Ord(TAcgKindCard.kcHearts); Player1++) {
                    Player2 = index[Player1][0];
                    if (Player2 != -1) {
                        drawCard(canvas, Cards[Player2], rectTricks[Player1][0]);
                    }
                    Player2 = index[Player1][1];
                    if (Player2 != -1) {
                        drawCard(canvas, Cards[Player2], rectTricks[Player1][1]);
                    } else {
                        drawCard(canvas, bmpNull, rectTricks[Player1][1]);
                    }
                    Player2 = index[Player1][2];
                    if (Player2 != -1) {
                        drawCard(canvas, Cards[Player2], rectTricks[Player1][2]);
                    }
                }

                drawCard(canvas, bmpPass, rectPass);
            } else if (typeSelect == TAcgTypeSelect.tsNone) {
                drawCard(canvas, bmpNull, rectPlayEast);
                drawCard(canvas, bmpNull, rectPlayNorth);
                drawCard(canvas, bmpNull, rectPlayWest);
                drawCard(canvas, bmpNull, rectPlaySouth);
            }

            for (i = 1; i < Cards.length; i++) {
                // Centre states go to the fixed centre slots. Cards in scLast or scRecycle are
                // skipped here and drawn by the loops below.
                if (Cards[i].Visible && Cards[i].State != TAcgStatePlayer.scTricks) {
                    if (Cards[i].State == TAcgStatePlayer.scCenterEast) {
                        drawCard(canvas, Cards[i], rectPlayEast);
                    } else if (Cards[i].State == TAcgStatePlayer.scCenterNorth) {
                        drawCard(canvas, Cards[i], rectPlayNorth);
                    } else if (Cards[i].State == TAcgStatePlayer.scCenterWest) {
                        drawCard(canvas, Cards[i], rectPlayWest);
                    } else if (Cards[i].State == TAcgStatePlayer.scCenterSouth) {
                        drawCard(canvas, Cards[i], rectPlaySouth);
                    } else if (Cards[i].State != TAcgStatePlayer.scLast && Cards[i].State != TAcgStatePlayer.scRecycle) {
                        if (Cards[i].Hide && !isShowCard) {
                            drawCard(canvas, bmpBackHold, Cards[i].rectPlay);
                        } else {
                            drawCard(canvas, Cards[i], Cards[i].rectPlay);
                        }
                    }
                }
            }

            // The pile appears if the level is ldApportions or if at least one card is in
            // scRecycle.
            for (i = 1; i <= sCountCard; i++) {
                if (Cards[i].State == TAcgStatePlayer.scRecycle) isAbider = true;
            }
            if (isAbider) drawCard(canvas, bmpBackHold, rectAbiderMain);

            // Each scLast card whose LastState is a seat is drawn in the side column with that
            // seat's text; indexAbider starts at 1, so the first such card uses rectAbiderCard[1].
            indexAbider = 0;
            for (i = 1; i <= sCountCard; i++) {
                if (Cards[i].State == TAcgStatePlayer.scLast && (Cards[i].LastState == TAcgStatePlayer.scEast || Cards[i].LastState == TAcgStatePlayer.scNorth || Cards[i].LastState == TAcgStatePlayer.scWest || Cards[i].LastState == TAcgStatePlayer.scSouth)) {
                    indexAbider++;
                    drawCard(canvas, Cards[i], rectAbiderCard[indexAbider]);
                    drawText(canvas, rectAbiderText[indexAbider], GetTextStateCard(Cards[i].LastState), 2);
                }
            }

            // The icon index is Ord(StatePlay) - 1, so a StatePlay with ordinal 0 draws no icon or
            // labels.
            i = Ord(StatePlay) - 1;
            if (i >= 0) {
                drawText(canvas, rectTypePlayText, Global.typePlayText, 1);
                drawCard(canvas, bmpStatePlay_01[i], rectStatePlay);
                drawText(canvas, rectStatePlayText, Global.statePlayText, 1);
            }
            for (Player1 = Ord(TAcgStatePlayer.scEast); Player1 <= Ord(TAcgStatePlayer.scNorth); Player1++) {
                // The count defaults to east's value. In complex mode during spCollection the
                // collection counts are used, otherwise the totals, and each point is drawn as one
                // card back in the seat's result column.
                Player2 = ResultEastAll;
                if (Global.isComplex && StatePlay == TAcgStatePlay.spCollection) {
                    Player2 = ResultEastCollection;
                    if (Player1 == Ord(TAcgStatePlayer.scSouth)) Player2 = ResultSouthCollection;
                    if (Player1 == Ord(TAcgStatePlayer.scWest)) Player2 = ResultWestCollection;
                    if (Player1 == Ord(TAcgStatePlayer.scNorth)) Player2 = ResultNorthCollection;
                } else {
                    if (Player1 == Ord(TAcgStatePlayer.scSouth)) Player2 = ResultSouthAll;
                    if (Player1 == Ord(TAcgStatePlayer.scWest)) Player2 = ResultWestAll;
                    if (Player1 == Ord(TAcgStatePlayer.scNorth)) Player2 = ResultNorthAll;
                }
                for (i = 0; i < Player2; i++) {
                    drawCard(canvas, bmpBackHold, rectResult[Player1][i]);
                }
            }
            drawText(canvas, rectStatisticsClick, R.string.arb_show_results, 1);
        } catch (Exception e) {
            Error("App000", e);
        }
    }

    /**
     * Uses rectMain's width and height without its left and top, so the number box is centred on
     * the size rather than the position. The animation layer is drawn last, over the number.
     */
    private void drawAnimation(Canvas canvas) {
        if (numAnimation != -1) {
            int left = rectMain.width() / 2 - widthCard;
            int top = rectMain.height() / 2 - heightCard;
            int right = left + widthCard * 2;
            int bottom = top + heightCard * 2;
            drawText(canvas, new Rect(left, top, right, bottom), Integer.toString(numAnimation), 2);
        }
        if (isAnimationDraw) {
            canvas.drawBitmap(bmpAnimation, null, rectMain, null);
        }
    }

    /**
     * The mirror of drawCard: it draws only cards that are being dragged and not already in the
     * centre, and returns false otherwise.
     */
    private boolean drawCardMove(Canvas canvas, AnimBase.TAcgCard card, Rect rect) {
        try {
            if (!card.isMove) return false;
            if (card.isCenter()) return false;
            if (!card.check()) return false;
            if (bmpCard[card.kind() - 1][card.Number - 1] == null) return false;
            if (rect == null) return false;
            canvas.drawBitmap(bmpCard[card.kind() - 1][card.Number - 1], null, rect, null);
        } catch (Exception e) {
            Error("App007", e);
            return false;
        }
        return true;
    }

    /**
     * Draws the dragged card centred on the finger, lowered by half of distanceHeight. With
     * heightCard 200, top = moveY − 100 + 4.8.
     */
    public void drawMoveCard(Canvas canvas) {
        // Nothing is drawn unless a drag has started: moveIndex is set and onMoveEvent has stored
        // a position.
        if (moveIndex == -1) return;
        if (moveX == -1) return;
        if (moveY == -1) return;

        try {
            float DistH = distanceHeight / 2;
            float top = moveY - heightCard / 2;
            float left = moveX - widthCard / 2;
            AnimBase.TAcgCard card = Cards[moveIndex];
            if (card.isMove) {
                drawCardMove(canvas, card, new Rect((int) left, (int) (top + DistH), (int) left + widthCard, (int) (top + DistH) + heightCard));
            }
        } catch (Exception e) {
            Error("App013", e);
        }
    }

    /**
     * Wraps the single target in a one-element array, a new Rect copy, so the array form can
     * animate it.
     */
    @Override
    public void moveAnimationCard(Rect rectStart, Rect rectEnd, Bitmap animationBmp) {
        super.moveAnimationCard(rectStart, rectEnd, animationBmp);
        moveAnimationCard(rectStart, new Rect[] { new Rect(rectEnd) }, animationBmp);
    }

    /**
     * Animates every target from the pile rectangle.
     */
    @Override
    public void moveAnimationCard(Rect[] rectEnd, Bitmap animationBmp) {
        super.moveAnimationCard(rectEnd, animationBmp);
        moveAnimationCard(rectAbiderMain, rectEnd, animationBmp);
    }

    /**
     * Moves one copy of animationBmp from rectStart to each non-null target. rectEnd may hold at
     * most sMaxCard entries, the size of CurrentL and CurrentT.
     */
    @Override
    public void moveAnimationCard(Rect rectStart, Rect[] rectEnd, Bitmap animationBmp) {
        super.moveAnimationCard(rectStart, rectEnd, animationBmp);

        int i;
        try {
            int[] left = new int[rectEnd.length];
            int[] top = new int[rectEnd.length];
            for (i = 0; i < rectEnd.length; i++) {
                if (rectEnd[i] != null) {
                    left[i] = rectEnd[i].left;
                    top[i] = rectEnd[i].top;
                }
            }

            int start_left = rectStart.left;
            int start_top = rectStart.top;
            int dT[] = new int[rectEnd.length];
            int dL[] = new int[rectEnd.length];
            for (i = 0; i < rectEnd.length; i++) {
                if (rectEnd[i] != null) {
                    // Each target gets 5 to 19 steps. Example: start left 800, target 200, 10
                    // steps gives dL 60, so it arrives after 10 frames. A target right of or below
                    // the start gets a step of 1, and the clamp below snaps it to the target on
                    // the first frame.
                    int dTimes = 5 + random.nextInt(15);

                    dT[i] = (start_top - top[i]) / dTimes;
                    dL[i] = (start_left - left[i]) / dTimes;
                    if (dT[i] < 0) dT[i] = 1;
                    if (dL[i] < 0) dL[i] = 1;
                }
            }

            int CurrentL[] = new int[sMaxCard];
            int CurrentT[] = new int[sMaxCard];
            for (i = 0; i < rectEnd.length; i++) {
                if (rectEnd[i] != null) {
                    CurrentL[i] = start_left;
                    CurrentT[i] = start_top;
                }
            }

            Canvas canvas;
            boolean notMove;
            // Calls drawGame once every iRe frames, with iRe kept at least 1; a higher
            // animationsMoveTime shows more intermediate frames.
            int iRe = Global.speedCount / 5 - Setting.animationsMoveTime();
            if (iRe <= 0) iRe = 1;
            notMove = true;
            int indexDraw = 0;
            int ii = 0;
            // At most 25 frames, enough for the 19-step maximum; the loop also stops once no card
            // could take another full step without passing its target.
            while (notMove && ii < 25) {
                ii++;
                for (i = 0; i < rectEnd.length; i++) {
                    if (rectEnd[i] != null) {
                        if (CurrentL[i] > left[i]) CurrentL[i] = CurrentL[i] - dL[i];
                        if (CurrentT[i] > top[i]) CurrentT[i] = CurrentT[i] - dT[i];
                        if (CurrentL[i] < left[i]) CurrentL[i] = left[i];
                        if (CurrentT[i] < top[i]) CurrentT[i] = top[i];
                    }
                }

                notMove = false;
                for (i = 0; i < rectEnd.length; i++) {
                    if (rectEnd[i] != null) {
                        if (CurrentL[i] - dL[i] > left[i] || CurrentT[i] - dT[i] > top[i]) {
                            notMove = true;
                        }
                    }
                }

                bmpAnimation.eraseColor(0);
                canvas = new Canvas(bmpAnimation);
                for (i = 0; i < rectEnd.length; i++) {
                    if (rectEnd[i] != null) {
                        // Positions are shifted by rectMain's origin because bmpAnimation is later
                        // drawn at rectMain.
                        int DX = CurrentL[i] - rectMain.left;
                        int DY = CurrentT[i] - rectMain.top;
                        drawCard(canvas, animationBmp, new Rect(DX, DY, DX + widthCard, DY + heightCard));
                    }
                }

                indexDraw++;
                if (indexDraw == iRe) {
                    drawGame();
                    indexDraw = 0;
                }
            }
        } catch (Exception e) {
            Error("App115", e);
        }
    }

    /**
     * Single-card animation: coordinates are made relative to rectMain, and the per-step size and
     * direction are split into absolute amounts and flags for AnimaCard, over 10 to 24 steps.
     */
    @Override
    public void moveAnimationCard2(Rect rectStart, Rect rectEnd, Bitmap animationBmp) {
        try {
            Canvas canvas = null;
            boolean isRemain = true;
            int index = -1;
            int dTimes = 10 + random.nextInt(15);
            AnimBase.AnimaCard ac = new AnimBase.AnimaCard();
            ac.x1 = rectStart.left - rectMain.left;
            ac.x2 = rectEnd.left - rectMain.left;
            ac.y1 = rectStart.top - rectMain.top;
            ac.y2 = rectEnd.top - rectMain.top;
            ac.height = rectEnd.height();
            ac.width = rectEnd.width();
            if (ac.y1 > ac.y2) {
                ac.addHeight = (ac.y1 - ac.y2) / dTimes;
                ac.isAddBootom = false;
            } else {
                ac.addHeight = (ac.y2 - ac.y1) / dTimes;
                ac.isAddBootom = true;
            }
            if (ac.x1 > ac.x2) {
                ac.addWidth = (ac.x1 - ac.x2) / dTimes;
                ac.isAddRight = false;
            } else {
                ac.addWidth = (ac.x2 - ac.x1) / dTimes;
                ac.isAddRight = true;
            }

            // Runs up to 101 iterations. The layer is cleared and redrawn, with drawGame, only
            // when index is a multiple of animationsMoveCenter(); other iterations only advance ac
            // until isEnd().
            while (isRemain && index < 100) {
                index++;
                boolean isDraw = index % Setting.animationsMoveCenter() == 0;

                if (isDraw) {
                    bmpAnimation.eraseColor(0);
                    canvas = new Canvas(bmpAnimation);
                }
                ac.add();
                Rect rect = new Rect();
                rect.left = ac.getX();
                rect.top = ac.getY();
                rect.right = rect.left + ac.width;
                rect.bottom = rect.top + ac.height;
                if (isDraw) {
                    drawCard(canvas, animationBmp, rect);
                    drawGame();
                }
                isRemain = !ac.isEnd();
            }
        } catch (Exception e) {
            Error("App115", e);
        }
    }

    /**
     * Returns false (still a tap) while the press point is within spaceDown of (cx, cy) in the
     * sign combinations tested below. With spaceDown 33, a move 10 px left and 5 px up returns
     * false, while a move 40 px left returns true and starts the drag.
     */
    private boolean checkCardDownMove(int cx, int cy) {
        int i, j;
        int dx = (int) downX;
        int dy = (int) downY;

        if (dx == cx && dy == cy) return false;
        for (i = 0; i < spaceDown; i++) {
            for (j = 0; j < spaceDown; j++) {
                if (dx == cx + i && dy == cy) return false;
                if (dx == cx + i && dy == cy + j) return false;
                if (dx == cx - i && dy == cy) return false;
                if (dx == cx - i && dy == cy - j) return false;
                if (dx == cx && dy == cy + j) return false;
                if (dx == cx + i && dy == cy + j) return false;
                if (dx == cx && dy == cy - j) return false;
                if (dx == cx + i && dy == cy - j) return false;
            }
        }
        return true;
    }

    /**
     * The comparison is strict, so a point exactly on an edge misses the rectangle.
     */
    private boolean checkRect(Rect rect, float X, float Y) {
        if (rect == null) {
            return false;
        }
        return rect.left < X && rect.right > X && rect.top < Y && rect.bottom > Y;
    }

    /**
     * Scans every visible face-up south card and keeps the last hit. Later cards in Cards order
     * sit further right and are drawn on top, so the visible card under the finger wins.
     */
    private boolean checkCardView(float X, float Y) {
        posIndex = -1;

        int i;
        try {
            for (i = 1; i <= sCountCard; i++) {
                if (Cards[i].State == TAcgStatePlayer.scSouth && Cards[i].Visible && !Cards[i].Hide) {
                    if (checkRect(Cards[i].rectPlay, X, Y)) {
                        posIndex = i;
                    }
                }
            }
            return posIndex != -1;
        } catch (Exception e) {
            Error("App015", e);
            return false;
        }
    }

    /**
     * Picks the scoring routine by game type and always returns true.
     */
    private boolean ResultPlayer() {
        if (TypePlay == TAcgTypePlay.tpTarneeb) {
            ResultPlayerTarneeb();
        } else if (TypePlay == TAcgTypePlay.tpTrex) {
            ResultPlayerTricks();
        }
        return true;
    }

    /**
     * Runs PlaySouth off the calling thread; endThread sits in finally, so it runs even if
     * PlaySouth throws.
     */
    @Override
    public void PlaySouthThread(final int uIndex, final TAcgStatePlayer uState) {
        super.PlaySouthThread(uIndex, uState);
        new Thread() {
            @Override
            public void run() {
                startThread();
                try {
                    PlaySouth(uIndex, uState);
                } catch (Exception e) {
                    Error("App220", e);
                } finally {
                    endThread();
                }
            }
        }.start();
    }

    /**
     * Runs AfterCutCards off the calling thread; any exception is logged as App221 before
     * endThread runs.
     */
    public void AfterCutCardsThread(final TAcgStatePlayer uState, final int uConst, final int uIndex) {
        new Thread() {
            @Override
            public void run() {
                startThread();
                try {
                    AfterCutCards(uState, uConst, uIndex);
                } catch (Exception e) {
                    Error("App221", e);
                }
                endThread();
            }
        }.start();
    }

    /**
     * index -1 is a pass, so the next seat comes from uState; otherwise it comes from the owner of
     * the played card. Scoring runs when the next-player routine returns false.
     */
    private void PlaySouth(int index, TAcgStatePlayer uState) {
        TAcgStatePlayer playState = uState;
        if (index != -1) {
            playState = Cards[index].State;
        }

        if (MoveCardToCenter(index, uState)) {
            MovePostionMatrix(true);
            SleepPlay();
            if (TypePlay == TAcgTypePlay.tpTarneeb) {
                if (!NextPlayerTarneeb(incStatePlayer(playState))) ResultPlayer();
            } else if (TypePlay == TAcgTypePlay.tpTrex) {
                if (!NextPlayerTricks(incStatePlayer(playState))) ResultPlayer();
            }
        }
    }

    /**
     * Solitaire draws its own background level; all other types use the base one.
     */
    @Override
    public void drawLevelBack() {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            drawLevelBackSolitaire();
        } else {
            super.drawLevelBack();
        }
    }

    /**
     * A type already held (HoldTypeTricks true) is drawn with the _00 images and label style 0;
     * onDownEvent ignores taps on held types.
     */
    private void drawIndexTricks(Canvas canvas, int IndexCard, int Index, TAcgTypeTricks Tricks, TAcgStatePlay uStatePlay) {
        if (HoldTypeTricks[Ord(Tricks)]) {
            canvas.drawBitmap(bmpStatePlay_00[IndexCard], null, rectIndexTricks[Index][0], null);
            drawText(canvas, rectIndexTricks[Index][1], GetTextStatePlay(uStatePlay), 0);
        } else {
            canvas.drawBitmap(bmpStatePlay_01[IndexCard], null, rectIndexTricks[Index][0], null);
            drawText(canvas, rectIndexTricks[Index][1], GetTextStatePlay(uStatePlay), 1);
        }
    }

    /**
     * Draws state icon IndexCard into corner Index.
     */
    private void drawIndexTarneeb(Canvas canvas, int IndexCard, int Index) {
        canvas.drawBitmap(bmpStatePlay_01[IndexCard], null, rectIndexTarneeb[Index], null);
    }

    private void drawSelectType(Canvas canvas) {
        int i;
        if (typeSelect == TAcgTypeSelect.tsTrex) {
            if (Global.isComplex) {
                drawIndexTricks(canvas, 8, 0, TAcgTypeTricks.ttTricks, TAcgStatePlay.spTrex);
                drawIndexTricks(canvas, 7, 1, TAcgTypeTricks.ttCollection, TAcgStatePlay.spCollection);
            } else {
                drawIndexTricks(canvas, 4, 0, TAcgTypeTricks.ttKing, TAcgStatePlay.spKing);
                drawIndexTricks(canvas, 5, 1, TAcgTypeTricks.ttQueen, TAcgStatePlay.spQueen);
                drawIndexTricks(canvas, 8, 2, TAcgTypeTricks.ttTricks, TAcgStatePlay.spTrex);
                drawIndexTricks(canvas, 7, 3, TAcgTypeTricks.ttCollection, TAcgStatePlay.spCollection);
                drawIndexTricks(canvas, 6, 4, TAcgTypeTricks.ttDiamonds, TAcgStatePlay.spDiamonds);
            }
            drawText(canvas, rectIndexTricksText, R.string.arb_please_pick_your_game, 2);
        }

        if (typeSelect == TAcgTypeSelect.tsTarneeb) {
            // Image 2 goes into corner 3 and image 3 into corner 2, matching onDownEvent's mapping
            // of corner 2 to hearts and corner 3 to spades.
            drawIndexTarneeb(canvas, 0, 0);
            drawIndexTarneeb(canvas, 1, 1);
            drawIndexTarneeb(canvas, 2, 3);
            drawIndexTarneeb(canvas, 3, 2);
            drawText(canvas, rectIndexTarneebText, R.string.arb_game_selection, 2);
        }

        if (typeSelect == TAcgTypeSelect.tsPlay) {
            // Button i stands for bid 7 + i and shows image 5 + i. It is drawn from bmpNum00 and
            // cannot be chosen while maxEnsureHold is at least 7 + i. For example, maxEnsureHold 9
            // disables buttons 0 to 2.
            if (IsTarneeb63) {
                for (i = 0; i < rectIndexPlay63.length; i++) {
                    if (i == rectIndexPlay63.length - 1) {
                        canvas.drawBitmap(bmpPass, null, rectIndexPlay63[i], null);
                    } else {
                        if (maxEnsureHold >= 7 + i) {
                            canvas.drawBitmap(bmpNum00[5 + i], null, rectIndexPlay63[i], null);
                        } else {
                            canvas.drawBitmap(bmpNum63[5 + i], null, rectIndexPlay63[i], null);
                        }
                    }
                }
            } else {
                for (i = 0; i < rectIndexPlay41.length; i++) {
                    // Button 0 is blocked from 30 points and button 1 from 40; the others switch
                    // to the 63 images once resultFinalHold reaches 30.
                    if (i == 0 && resultFinalHold >= 30) {
                        canvas.drawBitmap(bmpNum00[i], null, rectIndexPlay41[i], null);
                    } else if (i == 1 && resultFinalHold >= 40) {
                        canvas.drawBitmap(bmpNum00[i], null, rectIndexPlay41[i], null);
                    } else {
                        if (resultFinalHold >= 30) {
                            canvas.drawBitmap(bmpNum63[i], null, rectIndexPlay41[i], null);
                        } else {
                            canvas.drawBitmap(bmpNum41[i], null, rectIndexPlay41[i], null);
                        }
                    }
                }
            }
            drawText(canvas, rectIndexPlayText, R.string.arb_choose_game_ensure, 2);
        }
    }

    /**
     * Overlays come last, in the order animation, dragged card, speed icon, so the dragged card
     * sits above the animation layer.
     */
    @Override
    public void drawLevel(Canvas canvas) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            drawLevelSolitaire(canvas);
            return;
        }
        super.drawLevel(canvas);

        if (LevelDraw == TAcgLevelDraw.ldNone) return;

        try {
            if (LevelDraw == TAcgLevelDraw.ldCut) {
                drawCardCut(canvas);
                drawTextCut(canvas);
            } else {
                drawCardPlay(canvas);
                drawTextPlay(canvas);
                drawSelectType(canvas);
            }
            drawAnimation(canvas);
            drawMoveCard(canvas);
            drawSpeed(canvas);
        } catch (Exception e) {
            Error("App004", e);
        }
    }

    /**
     * Shown only during ldPlay; it draws the speed image for the current index and the eye state.
     */
    public void drawSpeed(Canvas canvas) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) return;
        try {
            if (LevelDraw != TAcgLevelDraw.ldPlay) return;
            canvas.drawBitmap(bmpSpeed[Setting.indexSpeed], null, rectSpeed, null);
            canvas.drawBitmap(isShowCard ? bmpEyeTrue : bmpEyeFalse, null, rectEye, null);
        } catch (Exception e) {
            addError("App053", e);
        }
    }

    /**
     * Solitaire plays its win sound instead of moving on to the base next level.
     */
    @Override
    public void showNextLevel(boolean isVideoAds) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            soundWinnerSolitaire();
        } else {
            super.showNextLevel(isVideoAds);
        }
    }

    /**
     * An open selection menu consumes every tap and returns before isStopTouch or the turn is
     * checked. Table taps count only on south's turn in ldPlay.
     */
    @Override
    public void onDownEvent(float downX, float downY) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            onDownEventSolitaire(downX, downY);
            return;
        }
        super.onDownEvent(downX, downY);
        if (typeSelect == TAcgTypeSelect.tsPlay) {
            int i;
            if (IsTarneeb63) {
                for (i = 0; i < rectIndexPlay63.length; i++) {
                    if (checkRect(rectIndexPlay63[i], downX, downY)) {
                        if (i == rectIndexPlay63.length - 1) {
                            selectIndexPlayHold = -1;
                            typeSelect = TAcgTypeSelect.tsNone;
                            drawGame();
                        } else {
                            // Only bids above maxEnsureHold are accepted. A tap on a blocked
                            // button leaves the menu open, matching the greyed images in
                            // drawSelectType.
                            if (maxEnsureHold < 7 + i) {
                                selectIndexPlayHold = i + 7;
                                typeSelect = TAcgTypeSelect.tsNone;
                                drawGame();
                            }
                        }
                    }
                }
            } else {
                for (i = 0; i < rectIndexPlay41.length; i++) {
                    if (checkRect(rectIndexPlay41[i], downX, downY)) {
                        // Blocked buttons 0 and 1 do nothing, so the menu stays open.
                        if (i == 0 && resultFinalHold >= 30) {
                        } else if (i == 1 && resultFinalHold >= 40) {
                        } else {
                            selectIndexPlayHold = i + 2;
                            typeSelect = TAcgTypeSelect.tsNone;
                            drawGame();
                        }
                    }
                }
            }
            return;
        }

        if (typeSelect == TAcgTypeSelect.tsTrex) {
            int i;
            if (Global.isComplex) {
                for (i = 0; i < 2; i++) {
                    if (checkRect(rectIndexTricks[i][0], downX, downY)) {
                        // A tap on a held type keeps the menu open but still redraws; the break
                        // stops at the first icon that contains the point.
                        if (i == 0 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttTricks)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttTricks);
                            typeSelect = TAcgTypeSelect.tsNone;
                        } else if (i == 1 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttCollection)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttCollection);
                            typeSelect = TAcgTypeSelect.tsNone;
                        }
                        drawGame();
                        break;
                    }
                }
            } else {
                for (i = 0; i < 5; i++) {
                    if (checkRect(rectIndexTricks[i][0], downX, downY)) {
                        if (i == 0 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttKing)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttKing);
                            typeSelect = TAcgTypeSelect.tsNone;
                        } else if (i == 1 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttQueen)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttQueen);
                            typeSelect = TAcgTypeSelect.tsNone;
                        } else if (i == 2 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttTricks)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttTricks);
                            typeSelect = TAcgTypeSelect.tsNone;
                        } else if (i == 3 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttCollection)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttCollection);
                            typeSelect = TAcgTypeSelect.tsNone;
                        } else if (i == 4 && !HoldTypeTricks[Ord(TAcgTypeTricks.ttDiamonds)]) {
                            SelectKindPlayThread(TAcgTypeTricks.ttDiamonds);
                            typeSelect = TAcgTypeSelect.tsNone;
                        }
                        drawGame();
                        break;
                    }
                }
            }
            return;
        }

        if (typeSelect == TAcgTypeSelect.tsTarneeb) {
            int i;
            for (i = 0; i < 4; i++) {
                if (checkRect(rectIndexTarneeb[i], downX, downY)) {
                    // Corner order matches drawSelectType's swapped images: 0 club, 1 diamond, 2
                    // hearts, 3 spades.
                    if (i == 0) {
                        SelectKindKardThread(TAcgKindCard.kcClub);
                    } else if (i == 1) {
                        SelectKindKardThread(TAcgKindCard.kcDiamond);
                    } else if (i == 2) {
                        SelectKindKardThread(TAcgKindCard.kcHearts);
                    } else if (i == 3) {
                        SelectKindKardThread(TAcgKindCard.kcSpades);
                    }
                    typeSelect = TAcgTypeSelect.tsNone;
                    drawGame();
                    break;
                }
            }
            return;
        }

        if (Global.isStopTouch) return;

        if (PlayNow != TAcgStatePlayer.scSouth) return;
        if (LevelDraw == TAcgLevelDraw.ldPlay) {
            try {
                int i;
                // These checks do not return, so a tap where areas overlap can trigger several
                // actions.
                if (checkRect(rectStatisticsClick, downX, downY)) {
                    showStatistics(false);
                }
                if (checkRect(rectEye, downX, downY)) {
                    isShowCard = !isShowCard;
                    drawGame();
                }
                if (checkRect(rectTextEast, downX, downY) || checkRect(rectTextWest, downX, downY)) {
                    // The rename dialog must be built on the UI thread, so it is posted there.
                    Global.act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renameUser();
                        }
                    });
                }
                if (checkRect(rectSpeed, downX, downY)) {
                    // Cycles 0, 1, 2, 0 and saves the value; the else branch keeps the same tap
                    // from also selecting a card.
                    Setting.indexSpeed++;
                    if (Setting.indexSpeed > 2) Setting.indexSpeed = 0;
                    Setting.setIndexSpeed(Setting.indexSpeed);
                    drawGame();
                } else {
                    if (StatePlay == TAcgStatePlay.spTrex) {
                        if (checkRect(rectPass, downX, downY)) {
                            // Passes only when CheckTricksCenter allows it for south, and the tap
                            // on the button ends handling either way.
                            if (CheckTricksCenter(TAcgStatePlayer.scSouth, -1)) {
                                PlaySouthThread(-1, TAcgStatePlayer.scSouth);
                            }
                            return;
                        }
                    }
                    // While a south card is already in the centre the press is ignored, so south
                    // cannot play twice in one trick.
                    for (i = 1; i <= sCountCard; i++) {
                        if (Cards[i].State == TAcgStatePlayer.scSouth) {
                            if (Cards[i].isCenter()) return;
                        }
                    }

                    // Clears any drag left from an earlier press before looking for the new card.
                    for (i = 1; i <= sCountCard; i++) {
                        if (Cards[i].State == TAcgStatePlayer.scSouth) {
                            Cards[i].isMove = false;
                        }
                    }
                    if (checkCardView(downX, downY)) {
                        addMesProcess("posIndex: " + Integer.toString(posIndex));
                        // The parameters shadow the fields, so this. stores the press point.
                        this.downX = downX;
                        this.downY = downY;
                        drawGame();
                    }
                }
            } catch (Exception e) {
                Error("App016", e);
            }
        }
    }

    /**
     * Opens the Statistics view on the UI thread, passing this instance.
     */
    @Override
    public void showStatistics(boolean IsFinish) {
        super.showStatistics(IsFinish);
        try {
            Global.act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new Statistics(Animation.this);
                    } catch (Exception e) {
                        Error("App016", e);
                    }
                }
            });
        } catch (Exception e) {
            Error("App016", e);
        }
    }

    /**
     * A drag does not start until checkCardDownMove reports the finger has left the press area.
     * The drag then starts at the press point, and the following move events track the finger.
     */
    @Override
    public void onMoveEvent(float moveX, float moveY) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            onMoveEventSolitaire(moveX, moveY);
        } else {
            super.onMoveEvent(moveX, moveY);
            if (Global.isStopTouch) return;
            if (PlayNow != TAcgStatePlayer.scSouth) return;
            if (LevelDraw == TAcgLevelDraw.ldPlay) {
                try {
                    if (downX == -1) return;
                    if (downY == -1) return;
                    if (this.moveX != -1 || this.moveY != -1) {
                        this.moveX = moveX;
                        this.moveY = moveY;
                        drawGame();
                    } else {
                        if (checkCardDownMove((int) moveX, (int) moveY)) {
                            this.moveX = downX;
                            this.moveY = downY;
                            moveIndex = posIndex;
                            if (moveIndex != -1) {
                                Cards[moveIndex].isMove = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Error("App017", e);
                }
            }
        }
    }

    /**
     * Maps a menu part to settings. Parts 7 to 4 are Trex, where 5 and 4 are complex and odd parts
     * are multi with level 1. Parts 3 and 2 are Tarneeb multi and single, and 1 is Tarneeb 63
     * multi. Any other value, including 0, gives solitaire. newCardGames then starts the chosen
     * type.
     */
    @Override
    public void clickParts(int indexParts) {
        super.clickParts(indexParts);
        try {
            if (indexParts == 7) {
                Global.typePlay = TAcgTypePlay.tpTrex;
                Global.isTarneeb63 = false;
                IsMulti = true;
                Global.isComplex = false;
                Global.levelID = 1;
            } else if (indexParts == 6) {
                Global.typePlay = TAcgTypePlay.tpTrex;
                Global.isTarneeb63 = false;
                IsMulti = false;
                Global.isComplex = false;
                Global.levelID = 0;
            } else if (indexParts == 5) {
                Global.typePlay = TAcgTypePlay.tpTrex;
                Global.isTarneeb63 = false;
                IsMulti = true;
                Global.isComplex = true;
                Global.levelID = 1;
            } else if (indexParts == 4) {
                Global.typePlay = TAcgTypePlay.tpTrex;
                Global.isTarneeb63 = false;
                IsMulti = false;
                Global.isComplex = true;
                Global.levelID = 0;
            } else if (indexParts == 3) {
                Global.typePlay = TAcgTypePlay.tpTarneeb;
                Global.isTarneeb63 = false;
                Global.isComplex = false;
                IsMulti = true;
                Global.levelID = 1;
            } else if (indexParts == 2) {
                Global.typePlay = TAcgTypePlay.tpTarneeb;
                Global.isTarneeb63 = false;
                Global.isComplex = false;
                IsMulti = false;
                Global.levelID = 0;
            } else if (indexParts == 1) {
                Global.typePlay = TAcgTypePlay.tpTarneeb;
                Global.isTarneeb63 = true;
                Global.isComplex = false;
                IsMulti = true;
                Global.levelID = 1;
            } else {
                Global.typePlay = TAcgTypePlay.tpSolitaire;
                Global.isTarneeb63 = false;
                Global.isComplex = false;
                IsMulti = false;
                Global.levelID = 0;
            }
            newCardGames();
        } catch (Exception e) {
            Error("App002", e);
        }
    }

    /**
     * The cutting pick and the card drop are handled separately; the pick starts a thread and
     * returns at once.
     */
    @Override
    public void onUpEvent(float upX, float upY) {
        if (Global.typePlay == TAcgTypePlay.tpSolitaire) {
            onUpEventSolitaire(upX, upY);
        } else {
            super.onUpEvent(upX, upY);
            if (Global.isStopTouch) return;

            int i;
            if (LevelDraw == TAcgLevelDraw.ldCut && PlayNow == TAcgStatePlayer.scWest) {
                try {
                    // Searches from the last card back, because later cards are drawn on top in
                    // the fan.
                    for (i = Cards.length - 1; i >= 1; i--) {
                        if (checkRect(Cards[i].rectCut, upX, upY)) {
                            AfterCutCardsThread(incStatePlayer(TAcgStatePlayer.scSouth), 3, i);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Error("App002", e);
                }
            }

            if (PlayNow != TAcgStatePlayer.scSouth) return;
            if (LevelDraw == TAcgLevelDraw.ldPlay) {
                if (moveIndex == -1) return;
                if (isUpCard) return;
                // The press and drag coordinates are cleared before the play starts, so the next
                // press begins a fresh gesture whether or not the drop landed.
                isUpCard = true;
                try {
                    moveX = -1;
                    moveY = -1;
                    downX = -1;
                    downY = -1;
                    // In both branches isMove is cleared; outside the centre that alone returns
                    // the card to its hand slot on the next draw.
                    if (checkRect(rectPlayCenter, upX, upY)) {
                        Cards[moveIndex].isMove = false;
                        PlaySouthThread(moveIndex, TAcgStatePlayer.scSouth);
                    } else {
                        Cards[moveIndex].isMove = false;
                    }
                    moveIndex = -1;
                } catch (Exception e) {
                    Error("App052", e);
                }
                isUpCard = false;
                drawGame();
            }
        }
    }

    /**
     * Frees every bitmap and nulls the card, history and statistics arrays; any step that throws
     * skips the rest and logs App013. The Statistics loop assumes the array holds at least 1000
     * entries.
     */
    @Override
    public void destroy() {
        super.destroy();
        Global.addProcess("Destroy", "Animation");

        int i, j;
        try {
            for (i = 0; i < bmpCard.length; i++) {
                for (j = 0; j < bmpCard[i].length; j++) {
                    Global.freeBitmap(bmpCard[i][j]);
                    bmpCard[i][j] = null;
                }
            }
            Global.addMesDestroy("club");
            Global.addMesDestroy("diamond");
            Global.addMesDestroy("spade");
            Global.addMesDestroy("heart");

            for (i = 0; i < bmpStatePlay_00.length; i++) {
                Global.freeBitmap(bmpStatePlay_00[i]);
                Global.freeBitmap(bmpStatePlay_01[i]);
                bmpStatePlay_00[i] = null;
                bmpStatePlay_01[i] = null;
            }
            Global.addMesDestroy("state_play");

            Global.freeBitmap(bmpNull);
            bmpNull = null;
            Global.addMesDestroy("back_null");

            Global.freeBitmap(bmpBackHold);
            bmpBackHold = null;
            Global.addMesDestroy("back_card");

            Global.freeBitmap(bmpSelect);
            bmpSelect = null;
            Global.addMesDestroy("select");

            Global.freeBitmap(bmpLight);
            bmpLight = null;
            Global.addMesDestroy("light");

            Global.freeBitmap(bmpPass);
            bmpPass = null;
            Global.addMesDestroy("pass");

            Global.freeBitmap(bmpEyeTrue);
            bmpEyeTrue = null;
            Global.addMesDestroy("eye_true");

            Global.freeBitmap(bmpEyeFalse);
            bmpEyeFalse = null;
            Global.addMesDestroy("eye_false");

            Global.freeBitmap(bmpStatistics);
            bmpStatistics = null;
            Global.addMesDestroy("statistics");

            Global.freeBitmap(bmpAnimation);
            bmpAnimation = null;
            Global.addMesDestroy("pass");

            Global.freeBitmap(bmpAds);
            bmpAds = null;
            Global.addMesDestroy("top_ads");

            Global.freeBitmap(bmpAutoComplete);
            bmpAutoComplete = null;
            Global.addMesDestroy("auto_complete");

            Global.freeBitmap(bmpBackGray);
            bmpBackGray = null;
            Global.addMesDestroy("back_gray");

            for (i = 0; i < 1000; i++) {
                Statistics[i] = null;
            }
            for (i = 0; i < Cards.length; i++) {
                Cards[i] = null;
            }
            for (i = 0; i < History.length; i++) {
                History[i] = null;
            }
            for (i = 0; i < HoldCard.length; i++) {
                HoldCard[i] = null;
            }
            Statistics = null;
            Cards = null;
            History = null;
            HoldCard = null;
            HoldTypeTricks = null;

            for (i = 0; i < bmpSpeed.length; i++) {
                Global.freeBitmap(bmpSpeed[i]);
                bmpSpeed[i] = null;
            }
            Global.addMesDestroy("speed");
            isStartMath = false;
        } catch (Exception e) {
            Error("App013", e);
        }
    }

    /**
     * Builds the names dialog and must run on the UI thread. OK trims each name and falls back to
     * the default string for empty ones. It rejects any two equal names with a message and keeps
     * the dialog open; otherwise it updates the fields, Setting and stored values, then closes.
     */
    public void renameUser() {
        try {
            final Dialog dlg = new Dialog(Global.act);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(R.layout.players_name);
            dlg.setTitle(R.string.arb_players_name);

            TextView textNameEast = (TextView) dlg.findViewById(R.id.textPlayer0);
            TextView textNameSouth = (TextView) dlg.findViewById(R.id.textPlayer1);
            TextView textNameWest = (TextView) dlg.findViewById(R.id.textPlayer2);
            TextView textNameNorth = (TextView) dlg.findViewById(R.id.textPlayer3);

            textNameEast.setText(textEast);
            textNameSouth.setText(textSouth);
            textNameWest.setText(textWest);
            textNameNorth.setText(textNorth);

            final EditText editEast = (EditText) dlg.findViewById(R.id.editPlayer0);
            final EditText editSouth = (EditText) dlg.findViewById(R.id.editPlayer1);
            final EditText editWest = (EditText) dlg.findViewById(R.id.editPlayer2);
            final EditText editNorth = (EditText) dlg.findViewById(R.id.editPlayer3);

            editEast.setText(textEast);
            editSouth.setText(textSouth);
            editWest.setText(textWest);
            editNorth.setText(textNorth);

            Button buttonOK = (Button) dlg.findViewById(R.id.buttonOK);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String txt_East = editEast.getText().toString().trim();
                        String txt_South = editSouth.getText().toString().trim();
                        String txt_West = editWest.getText().toString().trim();
                        String txt_North = editNorth.getText().toString().trim();

                        if (txt_East.equals("")) txt_East = Global.act.getString(R.string.player0);
                        if (txt_South.equals("")) txt_South = Global.act.getString(R.string.player1);
                        if (txt_West.equals("")) txt_West = Global.act.getString(R.string.player2);
                        if (txt_North.equals("")) txt_North = Global.act.getString(R.string.player3);

                        // These three checks together cover all six pairs, including those with
                        // north, since equals is symmetric.
                        if (txt_East.equals(txt_South) || txt_East.equals(txt_West) || txt_East.equals(txt_North)) {
                            Global.showMes(R.string.arb_name_repeater);
                            return;
                        }
                        if (txt_South.equals(txt_East) || txt_South.equals(txt_West) || txt_South.equals(txt_North)) {
                            Global.showMes(R.string.arb_name_repeater);
                            return;
                        }
                        if (txt_West.equals(txt_East) || txt_West.equals(txt_South) || txt_West.equals(txt_North)) {
                            Global.showMes(R.string.arb_name_repeater);
                            return;
                        }

                        textEast = txt_East;
                        textSouth = txt_South;
                        textWest = txt_West;
                        textNorth = txt_North;

                        Setting.textEast = textEast;
                        Setting.textSouth = textSouth;
                        Setting.textWest = textWest;
                        Setting.textNorth = textNorth;

                        Setting.setStr("textEast", textEast);
                        Setting.setStr("textSouth", textSouth);
                        Setting.setStr("textWest", textWest);
                        Setting.setStr("textNorth", textNorth);
                        dlg.dismiss();
                    } catch (Exception e) {
                        Error("App013", e);
                    }
                }
            });

            Button buttonCancel = (Button) dlg.findViewById(R.id.buttonCancel);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dlg.dismiss();
                    } catch (Exception e) {
                        ArbAnimationGame.addError("App017", e);
                    }
                }
            });
            dlg.show();
        } catch (Exception e) {
        }
    }
}
