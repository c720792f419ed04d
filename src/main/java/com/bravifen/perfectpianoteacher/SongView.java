/*
 * Builds one list row for a Song. The row has an optional star thumbnail, the bold title, and
 * beneath the title a happy-star icon, a "score/maximum" label and a lock-or-play badge. The
 * constructor does all the work in one pass: it parses the song's score string to an int, hands it
 * with the title to setStarImage, lets setScoreLabel fill the score text and lets applyLockStyle
 * style the badge. All three helpers pick their case by testing title substrings in a fixed order.
 * setStarImage and setScoreLabel use the same per-title maximums, so the star rating and the
 * label's denominator agree. AppConfig.hideScores and the secret_song resource string decide which
 * pieces are added at all, and applyLockStyle copies per-song preference flags into this object's
 * fields each time a row is built.
 */
package com.bravifen.perfectpianoteacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Horizontal row view built entirely in its constructor. Its helper methods are private, so
 * nothing outside can rebuild or restyle a row after creation.
 */
public class SongView extends LinearLayout {

    /**
     * Per-song flags written and read only by applyLockStyle. They hold Java's default false until
     * the constructor reaches that call, so they mean nothing earlier in construction.
     */
    boolean careless, auldLangSyne, awayInAManger, santaClaus, faded, wakaWaka, seeYouAgain, myFifth, goodKing,
            numb, laBamba, wonderful, ifIWereABoy, allOfMe, minuet, spring, mexican, auraLee, happyBirthday, weWishYou, andILoveHer, aveMaria, brokenAngel
            ,cantHelpFalling, everyBreath, youreBeautiful, happyPharrell, harryPorter, inTheHall, letHerGo, myHeartWillGoOn, brotherJohn;
    /**
     * Parsed numeric score passed to setStarImage. It stays 0 for a missing, empty or unparseable
     * score, and setStarImage turns 0 into the no-star image.
     */
    int score = 0;

    /**
     * Raw score string kept only for the null-or-empty test. setScoreLabel prints song.getScore()
     * directly, not this parsed form.
     */
    String scoreText;

    /**
     * The song must have a non-null title, since every branch here and in the helpers calls
     * contains on it. A null score is tolerated.
     */
    public SongView(Context context, Song song) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // The bottom padding of 19 pixels spaces consecutive rows; setPadding takes raw pixels,
        // not density-independent units.
        setPadding(0, 0, 0, 19);

        //set margin between thumbnail and title and populate views to row layout.
        LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten-pixel side margins keep the thumbnail off the row's left edge and away from the
        // title column.
        thumbnailParams.setMargins(10, 0, 10, 0);

        // With scores hidden, the whole thumbnail block is skipped: no image, no parse and no
        // setStarImage call, and score stays 0.
        if (!AppConfig.hideScores) {
            ImageView ivThumbnail = new ImageView(context);

            // A title containing the secret_song string gets green stars first. setStarImage
            // replaces them only if that title also contains one of its keys; otherwise they
            // remain.
            if (song.getTitle().contains(context.getResources().getString(R.string.secret_song))) {
                Drawable greenStars = context.getResources().getDrawable(R.drawable.green_stars);
                ivThumbnail.setImageDrawable(greenStars);

            }

            scoreText = song.getScore();
            // A null or empty score is treated as 0 without parsing, because parseInt would throw
            // on either.
            if (scoreText == null || scoreText.equals("")) {
                score = 0;
            } else {
                try {
                    // Integer.parseInt accepts only an optional sign followed by digits. "57"
                    // gives 57, while " 57", "57.0" or a value beyond Integer.MAX_VALUE throws
                    // NumberFormatException and falls back to 0.
                    score = Integer.parseInt(song.getScore());

                } catch (NumberFormatException e) {
                    score = 0;
                    e.printStackTrace();


                } catch (Exception e) {
                    score = 0;
                    e.printStackTrace();
                }
            }

            // This call comes after the green-star default, so its choice wins whenever the title
            // matches one of its keys.
            setStarImage(ivThumbnail, song.getTitle(), score, context);

            // The thumbnail is added before the detail column so it sits at the left of the
            // horizontal row.
            addView(ivThumbnail, thumbnailParams);
        }

        // The detail column takes the full remaining width, which lets the lock badge, aligned
        // right inside it, reach the row's right side.
        LinearLayout.LayoutParams rowDetailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout rowDetailContainer = new LinearLayout(context);
        rowDetailContainer.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the title and score strip down when the column is taller than its
        // content, for example when the thumbnail is taller.
        rowDetailContainer.setGravity(Gravity.BOTTOM);


        TextView tvLabel = new TextView(context);

        // The secret title is drawn one size larger and in green to match its green-star
        // thumbnail; other titles use 21sp black. setTextSize(float) takes scaled pixels.
        if (song.getTitle().contains(context.getResources().getString(R.string.secret_song))) {
            tvLabel.setTextSize(22);
            tvLabel.setTextColor(Color.parseColor("#17c46e"));
        } else {
            tvLabel.setTextSize(21);

            tvLabel.setTextColor(Color.BLACK);
        }

        // DEFAULT with BOLD asks the platform for the bold variant of the default font family.
        tvLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tvLabel.setText(song.getTitle());
        rowDetailContainer.addView(tvLabel);

        // Full-width, wrap-height sizing for the container that holds the score label and lock
        // badge when it joins rowScoreLayout.
        final RelativeLayout.LayoutParams lockAndScoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView scoreLabel = new TextView(context);
        scoreLabel.setTextSize(19);
        // setScoreLabel concatenates the raw string, so a null score would print as "null/84". The
        // guard leaves the label empty instead. An empty string still passes the guard and prints
        // as "/84".
        if (song.getScore() != null) {

            setScoreLabel(scoreLabel, song);
        }
        // Grey is applied whether or not any text was set above.
        scoreLabel.setTextColor(Color.parseColor("#808080"));
        RelativeLayout.LayoutParams scoreLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchoring top-left with a 30-pixel top margin drops the score text slightly, on the
        // opposite side from the lock badge, which is anchored top-right.
        scoreLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        scoreLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scoreLabelParams.setMargins(10, 30, 10, 0);

        // Holds the score label (when shown) and the lock badge, placed by alignment rules rather
        // than stacked in sequence.
        RelativeLayout lockAndScore = new RelativeLayout(context);
        TextView tvLock = new TextView(context);
        tvLock.setTextSize(24);
        tvLock.setTextColor(Color.WHITE);
        tvLock.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Size, colour and bold style are set before this call, so the caption it may add in the
        // play case uses them.
        applyLockStyle(context, song, tvLock);

        // Centres the badge caption, if any, over its background drawable.
        tvLock.setGravity(Gravity.CENTER);

        // The badge is anchored top-right so it stays at the far side from the score label.
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lockParams.setMargins(10, 0, 10, 0);

        // Strip under the title: the happy-star icon on the left, then the score-and-lock
        // container filling the rest.
        final LinearLayout rowScoreLayout = new LinearLayout(context);
        rowScoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowScoreLayout.setGravity(Gravity.LEFT);

        // Full-width strip with a 30-pixel right margin so the badge does not sit flush against
        // the row's right side.
        FrameLayout.LayoutParams rowScoreLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rowScoreLayoutParams.setMargins(0, 0, 30, 0);
        rowScoreLayoutParams.gravity=Gravity.LEFT;

        // The drawable is loaded for every row, but it is attached only when the condition below
        // holds.
        ImageView happyStar = new ImageView(context);
        Drawable happyStarDrawable = context.getResources().getDrawable(R.drawable.happy);
        happyStar.setImageDrawable(happyStarDrawable);
        // The happy icon and the score label are both left out for the secret title and when
        // scores are hidden. Such rows show only the title, the badge and, for the secret title
        // with scores shown, the thumbnail.
        if (!song.getTitle().contains(context.getResources().getString(R.string.secret_song)) && !AppConfig.hideScores) {
            rowScoreLayout.addView(happyStar);
            lockAndScore.addView(scoreLabel, scoreLabelParams);
        }
        // The lock badge is added unconditionally, so every row shows it whatever the score
        // settings.
        lockAndScore.addView(tvLock, lockParams);

        // Added after the happy icon, so the icon keeps the left end of the strip.
        rowScoreLayout.addView(lockAndScore, lockAndScoreParams);

        // The strip goes below the title because the column is vertical and the title was added
        // first.
        rowDetailContainer.addView(rowScoreLayout, rowScoreLayoutParams);

        // The column is attached last, giving the left-to-right order of thumbnail then title
        // column.
        addView(rowDetailContainer, rowDetailParams);

    }

    // Picks the star image by comparing the score with each song's maximum score.
    private void setStarImage(ImageView ivThumbnail, String title, int score, Context context) {


        // Titles are tested by substring in this fixed order, and only the first match counts. A
        // title containing both "Jingle" and "Spring" uses the Jingle maximum of 149. Each branch
        // maps 0 to no stars, any other score below the maximum to two stars, and the maximum or
        // more to three.
        if (title.contains("Jingle")) {
            // Worked example for this branch: 0 shows no_star, 148 shows two_stars, and 149 or 150
            // shows three_stars.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 149)) {
                // Any nonzero score under 149 lands here, including a negative one, since a
                // negative value is neither 0 nor at the maximum.
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 149)) {
                // Once the two earlier tests fail this one always holds, so a matched branch
                // always sets some image.
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Ode To")) {

            // Each maximum in this method must equal the denominator setScoreLabel prints for the
            // same key. Otherwise the three-star image and a full "n/n" label would disagree.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 94)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 94)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Brother John")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 56)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 56)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Twinkle")) {

            // Worked example: 83 gives two stars beside the label "83/84", while 84 gives three
            // stars beside "84/84".
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 84)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 84)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("All of Me")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 156)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 156)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Mexican")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 38)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 38)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Aura Lee")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 48)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 48)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Careless")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 172)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 172)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Good King")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 52)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 52)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Happy Birthday")) {

            // This key and the later one beginning "Happy - " are each specific enough that
            // neither title contains the other's key, so their order does not decide between them.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 100)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 100)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("My Fifth")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 36)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 36)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("What a Wonderful")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 84)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 84)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("And I Love Her")) {
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 138)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 138)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Auld Lang Syne")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 120)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 120)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Fur Elise")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 133)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 133)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Ave Maria")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 51)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 51)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Away in a Manger")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 56)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 56)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Broken Angel")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 97)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 97)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Can't Help Falling In Love")) {
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 59)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 59)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Every Breath You Take")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 108)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 108)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Faded - Alan")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 86)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 86)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Happy - Pharell Williams")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 78)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 78)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Harry Porter - Theme Song")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 67)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 67)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Hickory Dickory Dock")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 64)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 64)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("In the hall of the mountain king")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 102)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 102)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("If I were a Boy - Beyonce")) {

            // The largest maximum in the table, 272: scores from 1 to 271 show two stars.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 272)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 272)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Let Her Go - Passenger")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 141)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 141)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Minuet - Boccherini")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 89)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 89)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Silent Night - Josef Mohr")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 74)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 74)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("We Wish You a Merry Christmas")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 95)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 95)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("My Heart Will Go On - Celine Dion")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 90)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 90)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("La Bamba")) {

            // Tested before "La La La". The keys differ right after "La ", so neither title is
            // caught by the other's test.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 83)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 83)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("La La La")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 199)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 199)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Santa Claus Is Coming")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 83)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 83)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Numb - Linking Park")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 114)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 114)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("You're Beautiful")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 112)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 112)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Waka Waka")) {

            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 120)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 120)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("Spring")) {

            // This short key catches any title containing "Spring" that no earlier key matched,
            // giving it the maximum of 72.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 72)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 72)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        } else if (title.contains("See You Again")) {

            // The last key. A title matching none of them leaves the thumbnail unchanged, so it
            // keeps the green stars set for the secret title or stays without an image.
            if (score == 0) {
                Drawable noStar = context.getResources().getDrawable(R.drawable.no_star);
                ivThumbnail.setImageDrawable(noStar);
            } else if ((score < 180)) {
                Drawable twoStars = context.getResources().getDrawable(R.drawable.two_stars);
                ivThumbnail.setImageDrawable(twoStars);


            } else if ((score >= 180)) {
                Drawable threeStars = context.getResources().getDrawable(R.drawable.three_stars);
                ivThumbnail.setImageDrawable(threeStars);
            }
        }
    }

    /**
     * Writes "score/maximum" from the raw score string, so the label shows exactly what the Song
     * stores. An unparseable value such as "57.0" gets no stars from setStarImage yet still prints
     * as "57.0/84" for a Twinkle title. Keys and their order match setStarImage, so the first
     * matching key wins here too. A title matching none leaves the label blank. The constructor
     * calls this only for a non-null score.
     */
    private void setScoreLabel(TextView scoreLabel, Song song) {

        String title = song.getTitle();

        if (title.contains("Jingle")) {
            // The maximum is appended as its own literal, so a stored "57" becomes "57/149".
            scoreLabel.setText(song.getScore() + "/" + "149");
        } else if (title.contains("Ode To")) {
            scoreLabel.setText(song.getScore() + "/" + "94");
        } else if (title.contains("Brother John")) {
            scoreLabel.setText(song.getScore() + "/" + "56");
        } else if (title.contains("Twinkle")) {
            scoreLabel.setText(song.getScore() + "/" + "84");
        } else if (title.contains("All of Me")) {
            scoreLabel.setText(song.getScore() + "/" + "156");
        } else if (title.contains("Mexican")) {
            scoreLabel.setText(song.getScore() + "/" + "38");
        } else if (title.contains("Aura Lee")) {
            scoreLabel.setText(song.getScore() + "/" + "48");
        } else if (title.contains("Careless")) {
            scoreLabel.setText(song.getScore() + "/" + "172");
        } else if (title.contains("Good King")) {
            scoreLabel.setText(song.getScore() + "/" + "52");
        } else if (title.contains("Happy Birthday")) {
            scoreLabel.setText(song.getScore() + "/" + "100");
        } else if (title.contains("My Fifth")) {
            scoreLabel.setText(song.getScore() + "/" + "36");
        } else if (title.contains("What a Wonderful")) {
            scoreLabel.setText(song.getScore() + "/" + "84");
        } else if (title.contains("And I Love Her")) {
            scoreLabel.setText(song.getScore() + "/" + "138");
        } else if (title.contains("Auld Lang Syne")) {
            scoreLabel.setText(song.getScore() + "/" + "120");
        } else if (title.contains("Fur Elise")) {
            scoreLabel.setText(song.getScore() + "/" + "133");
        } else if (title.contains("Ave Maria")) {
            scoreLabel.setText(song.getScore() + "/" + "51");
        } else if (title.contains("Away in a Manger")) {
            scoreLabel.setText(song.getScore() + "/" + "56");
        } else if (title.contains("Broken Angel")) {
            scoreLabel.setText(song.getScore() + "/" + "97");
        } else if (title.contains("Can't Help Falling In Love")) {
            scoreLabel.setText(song.getScore() + "/" + "59");
        } else if (title.contains("Every Breath You Take")) {
            scoreLabel.setText(song.getScore() + "/" + "108");
        } else if (title.contains("Faded - Alan")) {
            scoreLabel.setText(song.getScore() + "/" + "86");
        } else if (title.contains("Happy - Pharell Williams")) {
            scoreLabel.setText(song.getScore() + "/" + "78");
        } else if (title.contains("Harry Porter - Theme Song")) {
            scoreLabel.setText(song.getScore() + "/" + "67");
        } else if (title.contains("Hickory Dickory Dock")) {
            scoreLabel.setText(song.getScore() + "/" + "64");
        } else if (title.contains("In the hall of the mountain king")) {
            scoreLabel.setText(song.getScore() + "/" + "102");
        } else if (title.contains("If I were a Boy - Beyonce")) {
            // This is the largest denominator, matching the three-star maximum of 272 used for the
            // same key.
            scoreLabel.setText(song.getScore() + "/" + "272");
        } else if (title.contains("Let Her Go - Passenger")) {
            scoreLabel.setText(song.getScore() + "/" + "141");
        } else if (title.contains("Minuet - Boccherini")) {
            scoreLabel.setText(song.getScore() + "/" + "89");
        } else if (title.contains("Silent Night - Josef Mohr")) {
            scoreLabel.setText(song.getScore() + "/" + "74");
        } else if (title.contains("We Wish You a Merry Christmas")) {
            scoreLabel.setText(song.getScore() + "/" + "95");
        } else if (title.contains("My Heart Will Go On - Celine Dion")) {
            scoreLabel.setText(song.getScore() + "/" + "90");
        } else if (title.contains("La Bamba")) {
            scoreLabel.setText(song.getScore() + "/" + "83");
        } else if (title.contains("La La La")) {
            scoreLabel.setText(song.getScore() + "/" + "199");
        } else if (title.contains("Santa Claus Is Coming")) {
            scoreLabel.setText(song.getScore() + "/" + "83");
        } else if (title.contains("Numb - Linking Park")) {
            scoreLabel.setText(song.getScore() + "/" + "114");
        } else if (title.contains("You're Beautiful")) {
            scoreLabel.setText(song.getScore() + "/" + "112");
        } else if (title.contains("Waka Waka")) {
            scoreLabel.setText(song.getScore() + "/" + "120");
        } else if (title.contains("Spring")) {
            scoreLabel.setText(song.getScore() + "/" + "72");
        } else if (title.contains("See You Again")) {
            scoreLabel.setText(song.getScore() + "/" + "180");
        }
    }

    // Songs whose flag is not set (and the secret song) get the video background; the rest get the play button.
    private void applyLockStyle(Context context, Song song, TextView tvLock) {
        // A new PreferenceStore is opened on every call, so each row sees the flags as they stand
        // when it is built. A row already created keeps its badge until a new row replaces it.
        PreferenceStore preferenceStore = new PreferenceStore(context, "besiPreferences", "1098776543245", true);
        // Keys must stay spelled exactly as stored. Several differ from their field names, such as
        // isLamba for laBamba, isEveryBreadth for everyBreath and isYouBeautiful for
        // youreBeautiful.
        careless = preferenceStore.getBoolean("isCareless");
        auldLangSyne = preferenceStore.getBoolean("isAuld");
        awayInAManger = preferenceStore.getBoolean("isAway");
        santaClaus = preferenceStore.getBoolean("isSanta");
        faded = preferenceStore.getBoolean("isFaded");
        wakaWaka = preferenceStore.getBoolean("isWaka");
        seeYouAgain = preferenceStore.getBoolean("isSeeYouAgain");
        myFifth = preferenceStore.getBoolean("isMyFifth");
        goodKing = preferenceStore.getBoolean("isGoodKing");
        numb = preferenceStore.getBoolean("isNumb");
        laBamba = preferenceStore.getBoolean("isLamba");
        wonderful = preferenceStore.getBoolean("isWonderful");
        ifIWereABoy = preferenceStore.getBoolean("isIfIWereABoy");
        allOfMe = preferenceStore.getBoolean("isAllOfMe");
        minuet = preferenceStore.getBoolean("isMinuet");
        spring = preferenceStore.getBoolean("isSpring");
        mexican = preferenceStore.getBoolean("isMexican");
        auraLee = preferenceStore.getBoolean("isAuraLee");
        happyBirthday = preferenceStore.getBoolean("isHappyBirthday");
        weWishYou = preferenceStore.getBoolean("isWeWishYou");
        andILoveHer = preferenceStore.getBoolean("isAndILoveHer");
        aveMaria = preferenceStore.getBoolean("isAveMaria");
        brokenAngel = preferenceStore.getBoolean("isBrokenAngel");
        cantHelpFalling = preferenceStore.getBoolean("isCantHelp");
        everyBreath = preferenceStore.getBoolean("isEveryBreadth");
        youreBeautiful = preferenceStore.getBoolean("isYouBeautiful");
        happyPharrell = preferenceStore.getBoolean("isHappy");
        harryPorter = preferenceStore.getBoolean("isHarryPorter");
        inTheHall = preferenceStore.getBoolean("isInTheHall");
        letHerGo = preferenceStore.getBoolean("isLetHerGo");
        myHeartWillGoOn = preferenceStore.getBoolean("isMyHeart");
        brotherJohn = preferenceStore.getBoolean("isBrotherJohn");

        // Each clause pairs a title key with its flag. The "Secret Song" clause has no flag, so a
        // title containing that literal always takes the video branch. Note that it is matched as
        // a literal here, while the constructor tests the secret_song resource string.
        String title = song.getTitle();
        // Worked example: a title containing "Waka Waka" with isWaka false gets the video
        // background and no caption; with isWaka true it falls to the play branch. Some keys here
        // are shorter than in setStarImage ("Santa Claus", "And I Love", "Can't Help"). A title
        // matching no clause, such as one containing "Twinkle", always gets the play style.
        if ((title.contains("Careless") && !careless) ||
                (title.contains("Away in a Manger") && !awayInAManger) ||
                (title.contains("Santa Claus") && !santaClaus) ||
                (title.contains("Faded - Alan Walker") && !faded) ||
                (title.contains("Secret Song") ) ||
                (title.contains("Waka Waka") && !wakaWaka) ||
                (title.contains("See You Again") && !seeYouAgain) ||
                (title.contains("My Fifth") && !myFifth) ||
                (title.contains("Numb - Linking Park") && !numb) ||
                (title.contains("La Bamba") && !laBamba) ||
                (title.contains("What a Wonderful") && !wonderful) ||
                (title.contains("If I were a Boy - Beyonce") && !ifIWereABoy) ||
                (title.contains("All of Me") && !allOfMe) ||
                (title.contains("Minuet - Boccherini") && !minuet) ||
                (title.contains("Spring") && !spring) ||
                (title.contains("Mexican") && !mexican) ||
                (title.contains("Aura Lee") && !auraLee) ||
                (title.contains("Happy Birthday") && !happyBirthday) ||
                (title.contains("We Wish You") && !weWishYou) ||
                (title.contains("And I Love") && !andILoveHer) ||
                (title.contains("Ave Maria") && !aveMaria) ||
                (title.contains("Broken Angel") && !brokenAngel) ||
                (title.contains("Can't Help") && !cantHelpFalling) ||
                (title.contains("Every Breath") && !everyBreath) ||
                (title.contains("You're Beautiful") && !youreBeautiful) ||
                (title.contains("Happy - Pharell Williams") && !happyPharrell) ||
                (title.contains("Harry Porter - Theme Song") && !harryPorter) ||
                (title.contains("In the hall of the mountain king") && !inTheHall) ||
                (title.contains("Let Her Go - Passenger") && !letHerGo) ||
                (title.contains("My Heart Will Go On - Celine Dion") && !myHeartWillGoOn) ||
                (title.contains("Brother John") && !brotherJohn)

                ) {
            // Only the background changes here; no caption is set, so the video badge shows the
            // drawable alone.
            tvLock.setBackgroundResource(R.drawable.video);
        } else {
            // The play badge takes its caption from the piano_songs_title_one resource, drawn in
            // the white, bold 24sp style the constructor set before this call.
            tvLock.setText(context.getResources().getString(R.string.piano_songs_title_one));
            tvLock.setBackgroundResource(R.drawable.play_bg);
        }

    }
}
