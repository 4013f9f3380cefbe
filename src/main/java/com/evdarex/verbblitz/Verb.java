package com.evdarex.verbblitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds one verb and builds its six-person forms for seven tenses. Stored irregular forms win over
 * generated ones, and generated participles are written back into their fields.
 */
public class Verb {

    /**
     * Index i here is person i in every conjugation array. The English pronouns, the reflexive
     * pronouns and the labels in createAllPossibleSentences must keep this same six-entry order.
     */
    public static String[] pronouns = {"jeg", "du", "han/hun/det", "vi", "Dere", "de"};
    public String[] pronounsEnglish = {"I", "you (sng.)", "he/she/it", "we", "you (pl.)", "they"};
    public static Locale locale = new Locale("no", "NO");

    public String key;
    public int position;
    public String infinitive;
    public String presentParticiple;
    public String pastParticiple;
    private String presentTense;
    private String pastTense;
    public String notes;
    public int confidenceLevel;
    public int fails;
    public Boolean isLearnt = false;

    public String englishInfinitive;
    public String englishInfinitiveExtra = "";
    public String englishSimplePast;
    public String englishPastParticiple;
    public Boolean isReflexive = false;
    /**
     * Looked up by the same index as pronouns, so "jeg" pairs with "meg" and "de" with "seg".
     */
    private String[] reflexivePronouns = {"meg", "deg", "seg", "oss", "dere", "seg"};
    public Boolean suppressAlternativeForms = false; // whether to suppress alternative forms of conjugation
    public Boolean noEnglish = false; // whether to remove English altogether for the language.

    public String preposition;

    public Verb() {

    }

    // Returns an array with strings for all forms of the verb in the present tense.
    public String[] getPresentTense()
    {
        // The text after a "|" in the infinitive is kept apart so the reflexive pronoun lands
        // before it. For "X|Y", person 0 reads "Xr meg" followed by "Y" when reflexive.
        Log.d("Verb", "getting present tense");
        String[] conjugations = {"", "", "", "", "", ""};
        String infinitive = this.infinitive;

        // If verb has an accompanying reference in the infinitive, split it off here and paste on the end.
        String accompanyingText = "";
        int pipeIndex = infinitive.indexOf("|");
        if (pipeIndex >= 0)
        {
            accompanyingText = infinitive.substring(pipeIndex + 1);
            infinitive = infinitive.substring(0, pipeIndex);
        }

        for (int i = 0; i < conjugations.length; i++)
        {
            if (presentTense != null)
            {
                conjugations[i] = presentTense;
            }
            else
            {
                // Regular present is infinitive plus "r", the same for all persons, e.g. "snakke"
                // gives "snakker".
                conjugations[i] = infinitive + "r";
            }
        }

        // This must run before the "|" text and the preposition are appended, because it strips
        // and appends at the end of the string.
        conjugations = addReflexivePronouns(conjugations);

        // paste on any accompanying reference text
        for (int i = 0; i < conjugations.length; i++)
        {
            // Appended with no space of its own, so any spacing has to be part of the text after
            // the "|".
            conjugations[i] += accompanyingText;

            if (preposition != null)
                conjugations[i] += " " + preposition;
        }

        return conjugations;
    }

    // If there are alternative forms of conjugation, suppress them where required.
    // E.g. vætte / væte => vætte
    private String suppressAlternativeFormsOfConjugation(String conjugation)
    {
        // Only a slash preceded by a space counts. A match at index 0 is ignored, so a string
        // starting with " /" comes back whole.
        int firstSlash = conjugation.indexOf(" /");

        if (firstSlash > 0)
        {
            conjugation = conjugation.substring(0, firstSlash);
        }

        return conjugation;
    }

    // Returns an array with strings for all 6 forms of the verb in the past tense.
    public String[] getPastTense()
    {
        // Assumes the infinitive, up to any "|", ends in the vowel that is dropped to form the root,
        // e.g. "snakke" gives root "snakk".
        String[] conjugations = {"", "", "", "", "", ""};
        String infinitive = this.infinitive.split("\\|")[0];
        String root = infinitive.substring(0, infinitive.length() - 1);

        for (int i = 0; i < conjugations.length; i++)
        {
            if (pastTense != null)
            {
                // A stored past tense overrides every rule below.
                conjugations[i] = pastTense;

                if (suppressAlternativeForms)
                    conjugations[i] = suppressAlternativeFormsOfConjugation(pastTense);
            }
            else if (twoConsonantsAtEndOfStem(root))  // if two consonants at end, add et
            {
                // "romme" has root "romm", a doubled letter, so the form is "rom" + "te" =
                // "romte". "snakke" has root "snakk", and k is not treated as doubled, so it falls
                // to root + "et" = "snakket".
                if (doubleLetterAtEndOfStem(root))  // if two same letters at end, replace e with t after removing one letter
                {
                    conjugations[i] = getUnDoubledRoot() + "te";
                }
                else
                    conjugations[i] = root + "et";
            }
            else
            {
                // special addition if ends in "v" then add "de" rather than "te"
                String lastLetterInRoot = root.substring(root.length() - 1);
                // "leve" gives root "lev" and so "levde". "lese" gives root "les", which does not
                // end in two consonants, so the form is "leste".
                if (lastLetterInRoot.equalsIgnoreCase("v"))
                    conjugations[i] = root + "de";
                else
                    conjugations[i] = root + "te";
            }
        }

        conjugations = addReflexivePronouns(conjugations);

        // As in the present tense, the text after a "|" in the infinitive goes after the reflexive
        // pronoun and before the preposition.
        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += getAccompanyingText();

        if (preposition != null)
        {
            for (int i = 0; i < conjugations.length; i++)
                conjugations[i] += " " + preposition;
        }

        return conjugations;
    }

    // Returns an array with strings for all 6 forms of the verb in the future tense
    // vil + infinitive
    public String[] getFutureTense()
    {
        // getInfinitive carries " seg" and then the preposition. The preposition is cut off here
        // and appended again after the reflexive pronoun.
        String[] conjugations = {"", "", "", "", "", ""};
        String prepositionText = preposition != null ? " " + preposition : "";

        for (int i = 0; i < conjugations.length; i++)
        {
            conjugations[i] = "vil " + getInfinitive();
            conjugations[i] = conjugations[i].substring(0, conjugations[i].length() - prepositionText.length());
        }

        // getInfinitive ends in " seg" for reflexive verbs. That suffix is stripped and replaced
        // per person, so "vil lære seg" becomes "vil lære meg" for person 0.
        conjugations = addReflexivePronouns(conjugations);

        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += prepositionText;

        return conjugations;
    }

    // Returns an array with strings for all 6 forms of the verb in the conditional tense
    // ville + infinitive
    public String[] getConditionalTense()
    {
        String[] conjugations = {"", "", "", "", "", ""};
        String prepositionText = preposition != null ? " " + preposition : "";

        for (int i = 0; i < conjugations.length; i++)
        {
            conjugations[i] = "ville " + getInfinitive();
            conjugations[i] = conjugations[i].substring(0, conjugations[i].length() - prepositionText.length());
        }

        conjugations = addReflexivePronouns(conjugations);

        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += prepositionText;

        return conjugations;
    }

    // Returns the text after a "|" in the infinitive, or "" when there is none.
    private String getAccompanyingText()
    {
        int pipeIndex = infinitive.indexOf("|");
        return pipeIndex >= 0 ? infinitive.substring(pipeIndex + 1) : "";
    }

    // Returns the root without the "e". e.g. romme with double "m" return "rom".
    private String getUnDoubledRoot()
    {
        // Works from this.infinitive, up to any "|", rather than from a passed-in root, so it only
        // matches the root the callers build from the same field.
        String infinitive = this.infinitive.split("\\|")[0];
        String root = infinitive.substring(0, infinitive.length() - 1);

        // take off one letter from the root
        if (doubleLetterAtEndOfStem(root))
            root = infinitive.substring(0, infinitive.length() - 2);

        return root;
    }

    // Returns TRUE if the last letter of the string is the same as the second last
    // and is not a k or p.
    private Boolean doubleLetterAtEndOfStem(String stem)
    {
        // The stem needs at least two characters, or the substring calls throw.
        Boolean doubleConsonantAtEnd = false;

        String lastLetterOfRoot = stem.substring(stem.length() - 1);

        // Get the last letter before the last letter.
        String secondLastLetterOfRoot = stem.substring(stem.length() - 2, stem.length() - 1);

        // The comparison ignores case. k and p are excluded, so "snakk" and similar roots are not
        // un-doubled.
        if (lastLetterOfRoot.equalsIgnoreCase(secondLastLetterOfRoot))
        {
            // skip the letters k and p

            if (!lastLetterOfRoot.equalsIgnoreCase("k") && !lastLetterOfRoot.equalsIgnoreCase("p")) {
                doubleConsonantAtEnd = true;
            }
        }

        return doubleConsonantAtEnd;
    }

    private Boolean twoConsonantsAtEndOfStem(String stem)
    {
        Log.e("two consonants", stem + " " + vowels);
        // The stem needs at least two characters. A vowel in either of the last two places means
        // false.
        Boolean hasTwoConsonants = true;

        // The vowels list is lowercase, and indexOf matches case exactly.
        String lastLetter = stem.substring(stem.length() - 1);
        String secondToLastLetter = stem.substring(stem.length() - 2, stem.length() - 1);

        if (vowels.indexOf(lastLetter) >= 0 || vowels.indexOf(secondToLastLetter) >= 0)
            hasTwoConsonants = false;

            // If the last two consonants are n+k, n+g or l+s then it is alright to add "t"
        else if ((lastLetter.equalsIgnoreCase("k") && secondToLastLetter.equalsIgnoreCase("n"))
                || (lastLetter.equalsIgnoreCase("g") && secondToLastLetter.equalsIgnoreCase("n"))
                || (lastLetter.equalsIgnoreCase("s") && secondToLastLetter.equalsIgnoreCase("l"))
        )
            hasTwoConsonants = false;

        return hasTwoConsonants;
    }

    private String generatePastParticiple()
    {
        // A stored participle is returned unchanged. Alternative forms are only trimmed later, by
        // getPastParticiple.
        if (pastParticiple != null)
        {
            return pastParticiple;
        }

        //construct past-participle or supine form from the infinitive up to any "|"
        String infinitive = this.infinitive.split("\\|")[0];
        String root = infinitive.substring(0, infinitive.length() - 1);

        if (twoConsonantsAtEndOfStem(root))
        {
            Log.e("PastParticiple", "root is " + root);

            // Same rules as the past tense, with "t"/"d" in place of "te"/"de": "romme" gives
            // "romt", "snakke" gives "snakket", "leve" gives "levd", "lese" gives "lest".
            if (doubleLetterAtEndOfStem(root))  // if two same letters at end, replace e with t after removing one letter
            {
                return getUnDoubledRoot() + "t";
            }
            else
                return root + "et";
        }
        else
        {
            // special addition if ends in "v" then add "d" rather than "t"
            String lastLetterInRoot = root.substring(root.length() - 1);
            if (lastLetterInRoot.equalsIgnoreCase("v"))
                return root + "d";
            else
                return root + "t";
        }
    }

    // Returns an array with strings for all 6 forms of the verb in the Perfect tense
    // har + past participle
    public String[] getPerfectTense()
    {
        String[] conjugations = {"", "", "", "", "", ""};
        // Caches the generated participle in the field, so later calls and getPastParticiple
        // return the same value.
        if (pastParticiple == null)
            pastParticiple = generatePastParticiple();

        for (int i = 0; i < conjugations.length; i++)
        {
            // Goes through the getter so that suppressAlternativeForms trims the form here too.
            conjugations[i] = "har " + getPastParticiple();
        }

        conjugations = addReflexivePronouns(conjugations);

        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += getAccompanyingText();

        if (preposition != null)
        {
            for (int i = 0; i < conjugations.length; i++)
                conjugations[i] += " " + preposition;
        }

        return conjugations;
    }

    // Returns an array with strings for all 6 forms of the verb in the Pluperfect tense
    // hadde + past participle
    public String[] getPluperfectTense()
    {
        String[] conjugations = {"", "", "", "", "", ""};
        if (pastParticiple == null)
            pastParticiple = generatePastParticiple();

        for (int i = 0; i < conjugations.length; i++)
        {
            conjugations[i] = "hadde " + getPastParticiple();
        }

        conjugations = addReflexivePronouns(conjugations);

        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += getAccompanyingText();

        if (preposition != null)
        {
            for (int i = 0; i < conjugations.length; i++)
                conjugations[i] += " " + preposition;
        }

        return conjugations;
    }

    // Returns an array with strings for all 6 forms of the verb in the Future Perfect tense
    // vil ha + past participle
    public String[] getFuturePerfect()
    {
        String[] conjugations = {"", "", "", "", "", ""};
        if (pastParticiple == null)
            pastParticiple = generatePastParticiple();

        for (int i = 0; i < conjugations.length; i++)
        {
            conjugations[i] = "vil ha " + getPastParticiple();
        }

        conjugations = addReflexivePronouns(conjugations);

        for (int i = 0; i < conjugations.length; i++)
            conjugations[i] += getAccompanyingText();

        if (preposition != null)
        {
            for (int i = 0; i < conjugations.length; i++)
                conjugations[i] += " " + preposition;
        }

        return conjugations;
    }

    /**
     * Also covers y and the Norwegian letters å, ø and æ, plus accented e, so roots such as "bø" or
     * "styr" are not treated as ending in consonants.
     */
    private static final String vowels = "aeiouyåøéèæ";

    /**
     * Requires six entries when reflexive, matching reflexivePronouns. Each entry must be at least
     * four characters long, or substring throws.
     */
    private String[] addReflexivePronouns(String[] conjugations)
    {
        if (isReflexive)
        {
            for (int i = 0; i < conjugations.length; i++)
            {
                String reflexiveResult = conjugations[i];
                // if the result already ends with "seg" then remove this
                // e.g. lær seg => lær
                //
                if (reflexiveResult.substring(reflexiveResult.length() - 4).equalsIgnoreCase(" seg")) {
                    reflexiveResult = reflexiveResult.substring(0, reflexiveResult.length() - 4);
                }

                conjugations[i] = reflexiveResult + " " + reflexivePronouns[i];
            }
        }

        return conjugations;
    }

    public String getHTMLTable()
    {
        try {
            // generate English Simple Past if non-existent
            //
            if (englishSimplePast == null) {
                // If both English forms are null, this also stores the generated form in
                // englishPastParticiple. After this block both fields hold the same text.
                englishSimplePast = generateEnglishPastParticiple();
            }

            if (englishPastParticiple == null) {
                if (englishSimplePast != null) {
                    englishPastParticiple = englishSimplePast;
                } else {
                    englishPastParticiple = generateEnglishPastParticiple();
                }
            }

            // The whole page is built inside the try. Any exception while building it, such as a
            // null English infinitive or a too-short stem, returns the fixed error page instead.
            String result = "<html><head><title>Verb Table for " + key + "</title>";

            // CSS

            result += "<style>";
            // general
            result += "body { color: #000000; text-align: center; padding-bottom: 100px; }";
            // tables
            result += "table { width: 100%; margin: 10dp auto; }";
            // title
            result += "h2 { font-style: italic; }";
            // section headers
            result += "h3 { width: 100%; border-bottom: 1px solid black; margin-bottom: 5px; }";
            // gloss
            result += "h4 { font-style: italic; }";
            result += "h4.gloss { color: #BBBBBB; margin-top: 0; }";
            // left and right column of tables (pronoun and verb form)
            result += "td { width: 50%; }";
            result += "td.pronoun { text-align: right; color: #999999; }";
            result += "td.verb { font-weight: bold; vertical-align: middle; padding-left: 20px; border-left: 1px solid #999; }";
            // links generally
            result += "a { text-decoration: none; color: inherit; }";

            result += "</style>";
            result += "</head>";

            result += "<body>";
            result += "<h1>å " + getInfinitive() + "</h1>";
            result += "<h2>to " + getEnglishInfinitive() + "</h2>";

            // Start of Present Tense Table
            //
            result += "<h3>Present Tense</h3>";
            result += "<h4 class=\"gloss\">" + getEnglishInfinitive() + "</h4>";

            String[] presentTensePronouns = getPresentTense();
            result += "<table>";
            for (int i = 0; i < presentTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + presentTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        // Without a reflexive pronoun all six forms are identical, so one cell
                        // spans the six pronoun rows and shows form 0.
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + presentTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + presentTensePronouns[i];
                    // Reflexive forms differ per person, so every row gets its own cell.
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + presentTensePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Present Tense Table


            // Start of Past Tense Table
            //
            result += "<h3>Past Tense</h3>";
            result += "<h4 class=\"gloss\">" + englishSimplePast + "</h4>";
            String[] pastTensePronouns = getPastTense();
            result += "<table>";
            for (int i = 0; i < pastTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + pastTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + pastTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + pastTensePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + pastTensePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Past Tense Table


            // Start of Perfect Tense Table
            //
            result += "<h3>Perfect Tense</h3>";
            result += "<h4 class=\"gloss\">have " + englishPastParticiple + "</h4>";
            String[] perfectTensePronouns = getPerfectTense();
            result += "<table>";
            for (int i = 0; i < perfectTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + perfectTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + perfectTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + perfectTensePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + perfectTensePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Perfect Tense Table

            // Start of Pluperfect Tense Table
            //
            result += "<h3>Pluperfect Tense</h3>";
            result += "<h4 class=\"gloss\">had " + englishPastParticiple + "</h4>";
            String[] pluperfectTensePronouns = getPluperfectTense();
            result += "<table>";

            for (int i = 0; i < pluperfectTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + pluperfectTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + pluperfectTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + pluperfectTensePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + pluperfectTensePronouns[i] + "</a></td>";
                }
                result += "</tr>";
            }
            result += "</table>";
            // End of Pluperfect Tense Table


            // Start of Future Tense Table
            //
            result += "<h3>Future Tense</h3>";
            result += "<h4 class=\"gloss\">will " + getEnglishInfinitive() + "</h4>";
            String[] futureTensePronouns = getFutureTense();
            result += "<table>";
            for (int i = 0; i < futureTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + futureTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + futureTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + futureTensePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + futureTensePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Future Tense Table


            // Start of Future Perfect Table
            //
            result += "<h3>Future Perfect Tense</h3>";
            result += "<h4 class=\"gloss\">will have " + englishPastParticiple + "</h4>";
            String[] perfectFuturePronouns = getFuturePerfect();
            result += "<table>";
            for (int i = 0; i < perfectFuturePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + perfectFuturePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + perfectFuturePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + perfectFuturePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + perfectFuturePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Future Perfect Table

            // Start of Conditional Tense Table
            //
            result += "<h3>Conditional Tense</h3>";
            result += "<h4 class=\"gloss\">would " + getEnglishInfinitive() + "</h4>";
            String[] conditionalTensePronouns = getConditionalTense();
            result += "<table>";
            for (int i = 0; i < conditionalTensePronouns.length; i++) {
                String playUrl = "http://www.play.com/jeg%20" + conditionalTensePronouns[i];
                result += "<tr><td class=\"pronoun\">" + pronouns[i] + "</td>";

                if (!isReflexive) {
                    // Right Column 1 - only generate for first row; it spans all six rows.
                    if (i == 0) {
                        result += "<td class=\"verb\" rowspan=6><a href=\"" + playUrl + "\">" + conditionalTensePronouns[i] + "</a></td>";
                    }
                } else {
                    // Right Column 2
                    String reflexivePlayUrl = "http://www.play.com/" + pronouns[i] + " " + conditionalTensePronouns[i];
                    result += "<td class=\"verb\"><a href=\"" + reflexivePlayUrl + "\">" + conditionalTensePronouns[i] + "</a></td>";
                }

                result += "</tr>";
            }
            result += "</table>";
            // End of Conditional Tense Table

            // Add notes
            if (notes != null && notes.length() > 0) {
                result += "<h4>Notes</h4>";
                // Notes are inserted as-is into the HTML.
                result += "<p>" + notes + "</p>";
            }

            result += "</body>";
            result += "</html>";
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>";
        }
    }

    /**
     * Precedence is the stored participle, then the stored simple past, then a regular form built
     * from the English infinitive. The built form is stored in englishPastParticiple, so it is
     * only computed once.
     */
    String generateEnglishPastParticiple()
    {
        if (englishPastParticiple != null)
        {
            return englishPastParticiple;
        }
        else if (englishSimplePast != null)
        {
            return englishSimplePast;
        }
        else {
            String suffix = "";

            // A null English infinitive throws here when neither stored form exists.
            String infinitive = englishInfinitive;

            // If verb has an accompanying reference in the infinitive, remove it here.
            if (infinitive.contains("|")) {
                // Text after the "|" is re-attached unchanged after the ending.
                int frontIndex = englishInfinitive.indexOf("|");
                suffix = englishInfinitive.substring(frontIndex + 1);
                infinitive = englishInfinitive.substring(0, frontIndex);
            }

            // if the infinitive ends in "e" then just add "d"
            if (infinitive.substring(infinitive.length() - 1).equalsIgnoreCase("e")) {
                // "love" gives "loved".
                englishPastParticiple = infinitive + "d";
            } else {
                String lastChar = infinitive.substring(infinitive.length() - 1);
                // Needs at least two characters once the infinitive does not end in "e".
                String secondLastChar = infinitive.substring(infinitive.length() - 2, infinitive.length() - 1);
                // If last letter is y
                if (lastChar.equalsIgnoreCase("y")) {
                    // Second to last letter is not vowel then replace y with "ied"
                    if (("aeiou".indexOf(secondLastChar) < 0)) // if last letter is y and ...
                    {
                        // "carry" gives "carried". A vowel before the y keeps it: "play" gives
                        // "played".
                        englishPastParticiple = infinitive.substring(0, infinitive.length() - 1) + "ied";
                    } else
                        englishPastParticiple = infinitive + "ed";
                } else // ... otherwise add ed to infinitive
                {
                    englishPastParticiple = infinitive + "ed";
                }
            }

            // If verb has an accompanying reference in the infinitive, paste it on the end.
            englishPastParticiple += suffix;

            return englishPastParticiple;
        }
    }

    // This generates all possible sentences from a given verb.
    // In order to do this we need to combine the pronoun with any possible conjugation of the verb.
    // This uses all seven tenses and the six pronouns.
    public ArrayList<String> createAllPossibleSentences(Boolean getEnglish)
    {
        // Labels follow the pronoun order, one per person.
        String[] persons = new String[] {"1. person entall", "2. person entall", "3. person entall", "1. person flertall", "2. person flertall", "3. person flertall"};

        // Initialise..
        //
        // ... present tense
        ArrayList<String> getAllPresentSentences = new ArrayList<>();
        ArrayList<String> getAllPresentEnglishSentences;
        ArrayList<String> getAllPresentLabels = new ArrayList<>();
        // ... past tense
        ArrayList<String> getAllPastSentences = new ArrayList<>();
        ArrayList<String> getAllPastEnglishSentences;
        ArrayList<String> getAllPastLabels = new ArrayList<>();
        // ... future tense
        ArrayList<String> getAllFutureSentences = new ArrayList<>();
        ArrayList<String> getAllFutureEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllFutureLabels = new ArrayList<>();
        // ... perfect tense
        ArrayList<String> getAllPerfectSentences = new ArrayList<>();
        ArrayList<String> getAllPerfectEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllPerfectLabels = new ArrayList<>();
        // ... pluperfect tense
        ArrayList<String> getAllPluperfectSentences = new ArrayList<>();
        ArrayList<String> getAllPluperfectEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllPluperfectLabels = new ArrayList<>();
        // ... future perfect
        ArrayList<String> getAllFuturePerfectSentences = new ArrayList<>();
        ArrayList<String> getAllFuturePerfectEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllFuturePerfectLabels = new ArrayList<>();
        // ... conditional tense
        ArrayList<String> getAllConditionalSentences = new ArrayList<>();
        ArrayList<String> getAllConditionalEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllConditionalLabels = new ArrayList<>();

        // Present Tense
        String[] presentTenseCombinations = getPresentTense();
        // The Norwegian, English and label lists are each built per tense with the same index i,
        // so entry n of one list matches entry n of the others.
        getAllPresentEnglishSentences = English.createEnglishPresentTense(englishInfinitive, pronounsEnglish);
        for (int i = 0; i < presentTenseCombinations.length; i++) {
            getAllPresentSentences.add(pronouns[i] + " " + presentTenseCombinations[i]);
            getAllPresentLabels.add("Presens: " + persons[i]);
        }

        // Past Tense
        String[] pastTenseCombinations = getPastTense();
        getAllPastEnglishSentences = English.createEnglishPastTense(getEnglishSimplePast(), pronounsEnglish);
        for (int i = 0; i < pastTenseCombinations.length; i++) {
            getAllPastSentences.add(pronouns[i] + " " + pastTenseCombinations[i]);
            getAllPastLabels.add("Preteritum: " + persons[i]);
        }

        // Future Tense
        String[] futureTenseCombinations = getFutureTense();
        for (int i = 0; i < futureTenseCombinations.length; i++) {
            getAllFutureSentences.add(pronouns[i] + " " + futureTenseCombinations[i]);
            getAllFutureEnglishSentences.add(pronounsEnglish[i] + " will " + getEnglishInfinitive());
            getAllFutureLabels.add("Futurum: " + persons[i]);
        }

        // Conditional Tense
        String[] conditionalTenseCombinations = getConditionalTense();
        for (int i = 0; i < conditionalTenseCombinations.length; i++) {
            getAllConditionalSentences.add(pronouns[i] + " " + conditionalTenseCombinations[i]);
            getAllConditionalEnglishSentences.add(pronounsEnglish[i] + " would " + getEnglishInfinitive());
            getAllConditionalLabels.add("Kondisjonalis: " + persons[i]);
        }

        // Past Participle
        String pastParticipleText = generateEnglishPastParticiple();

        // Perfect Tense
        String[] perfectTenseCombinations = getPerfectTense();
        for (int i = 0; i < perfectTenseCombinations.length; i++) {
            getAllPerfectSentences.add(pronouns[i] + " " + perfectTenseCombinations[i]);
            // use "has" for third person singular
            String correctEnglishForm = "have";
            // Index 2 is he/she/it.
            if (i == 2)
                correctEnglishForm = "has";
            getAllPerfectEnglishSentences.add(pronounsEnglish[i] + " " + correctEnglishForm + " " + pastParticipleText);
            getAllPerfectLabels.add("Perfektum: " + persons[i]);
        }

        // Past Perfect Tense
        String[] pluperfectTenseCombinations = getPluperfectTense();
        for (int i = 0; i < pluperfectTenseCombinations.length; i++) {
            getAllPluperfectSentences.add(pronouns[i] + " " + pluperfectTenseCombinations[i]);
            getAllPluperfectEnglishSentences.add(pronounsEnglish[i] + " had " + pastParticipleText);
            getAllPluperfectLabels.add("Preteritum perfektum: " + persons[i]);
        }

        // Future Perfect Tense
        String[] futurePerfectTenseCombinations = getFuturePerfect();
        for (int i = 0; i < futurePerfectTenseCombinations.length; i++) {
            getAllFuturePerfectSentences.add(pronouns[i] + " " + futurePerfectTenseCombinations[i]);
            getAllFuturePerfectEnglishSentences.add(pronounsEnglish[i] + " will have " + pastParticipleText);
            getAllFuturePerfectLabels.add("Futurum perfektum: " + persons[i]);
        }

        // now add all arrays together into one parent one

        ArrayList<String> getAllNorwegianSentences = new ArrayList<>();
        ArrayList<String> getAllEnglishSentences = new ArrayList<>();
        ArrayList<String> getAllLabels = new ArrayList<>();
        getAllNorwegianSentences.addAll(getAllPresentSentences);
        getAllEnglishSentences.addAll(getAllPresentEnglishSentences);
        getAllLabels.addAll(getAllPresentLabels);
        getAllNorwegianSentences.addAll(getAllPastSentences);
        getAllEnglishSentences.addAll(getAllPastEnglishSentences);
        getAllLabels.addAll(getAllPastLabels);
        getAllNorwegianSentences.addAll(getAllFutureSentences);
        getAllEnglishSentences.addAll(getAllFutureEnglishSentences);
        getAllLabels.addAll(getAllFutureLabels);
        getAllNorwegianSentences.addAll(getAllPerfectSentences);
        getAllEnglishSentences.addAll(getAllPerfectEnglishSentences);
        getAllLabels.addAll(getAllPerfectLabels);
        getAllNorwegianSentences.addAll(getAllPluperfectSentences);
        getAllEnglishSentences.addAll(getAllPluperfectEnglishSentences);
        getAllLabels.addAll(getAllPluperfectLabels);
        getAllNorwegianSentences.addAll(getAllFuturePerfectSentences);
        getAllEnglishSentences.addAll(getAllFuturePerfectEnglishSentences);
        getAllLabels.addAll(getAllFuturePerfectLabels);
        getAllNorwegianSentences.addAll(getAllConditionalSentences);
        getAllEnglishSentences.addAll(getAllConditionalEnglishSentences);
        getAllLabels.addAll(getAllConditionalLabels);

        if (getEnglish) {
            // In no-English mode the tense and person labels stand in for the English sentences.
            if (noEnglish) // no English mode
            {
                return getAllLabels;
            } else {
                return getAllEnglishSentences;
            }
        } else {
            return getAllNorwegianSentences;
        }

    }

    // getter methods and setter methods

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEnglishInfinitive() {
        // Removes the "|" marker only, so the text on both sides is joined directly.
        return englishInfinitive.replace("|", "");
    }

    public void setEnglishInfinitive(String englishInfinitive) {
        this.englishInfinitive = englishInfinitive;
    }

    public String getEnglishSimplePast() {
        // if english simple past is empty then generate it from the infinitive
        //
        if (englishSimplePast == null) {
            // Cached, so later calls return the generated value even if the infinitive changes.
            englishSimplePast = English.createRegularSimplePast(englishInfinitive);
        }

        return englishSimplePast;
    }

    public void setEnglishSimplePast(String englishSimplePast) {
        this.englishSimplePast = englishSimplePast;
    }

    public String getInfinitive() {
        // " seg" goes before the preposition, then any "|" is removed: reflexive "lære" with
        // preposition "om" gives "lære seg om".
        String infinitiveText = infinitive;

        if (isReflexive) {
            infinitiveText += " seg";
        }

        if (preposition != null) {
            infinitiveText += " " + preposition;
        }

        return infinitiveText.replace("|", "");
    }

    public void setInfinitive(String infinitive) {
        this.infinitive = infinitive;
    }

    public String getPastParticiple() {
        // Returns the stored field, which stays null until a perfect-type tense or a setter fills
        // it.
        if (suppressAlternativeForms) {
            return suppressAlternativeFormsOfConjugation(pastParticiple);
        } else {
            return pastParticiple;
        }
    }

    public void setPastParticiple(String pastParticiple) {
        this.pastParticiple = pastParticiple;
    }

    public String getPresentParticiple() {
        return presentParticiple;
    }

    public void setPresentParticiple(String presentParticiple) {
        this.presentParticiple = presentParticiple;
    }

    public void setPresentTense(String presentTense) {
        this.presentTense = presentTense;
    }

    public void setPastTense(String pastTense) {
        this.pastTense = pastTense;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getConfidenceLevel() {
        return confidenceLevel;
    }

    public void setConfidenceLevel(int confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public int getFails() {
        return fails;
    }

    public void setFails(int fails) {
        this.fails = fails;
    }

    public Boolean getIsLearnt() {
        return isLearnt;
    }

    public void setIsLearnt(Boolean isLearnt) {
        this.isLearnt = isLearnt;
    }

    public String getEnglishPastParticiple() {
        return englishPastParticiple;
    }

    public void setEnglishPastParticiple(String englishPastParticiple) {
        this.englishPastParticiple = englishPastParticiple;
    }

    // Returns the text unchanged; no transliteration is applied for this language.
    public String transliterate(String infinitive) {
        return infinitive;
    }

}
