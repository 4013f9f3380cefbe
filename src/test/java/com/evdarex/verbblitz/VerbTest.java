/*
 * Tests how Verb and English conjugate. It covers the 42 practice sentences and their labels,
 * English third-person and regular past spelling, the Norwegian regular past by stem, stored forms
 * and alternative-form suppression, and reflexive pronouns, prepositions and pipe text. Some verbs
 * are built bare through setters, and others are taken from the application's parsed data.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbTest
{
	/**
	 * These follow the order the English helpers expect, so index 2 is he/she/it and index 5 is
	 * they.
	 */
	private static final String[] PRONOUNS = {"I", "you (sng.)", "he/she/it", "we", "you (pl.)", "they"};

	/**
	 * Sets only the infinitive, key and English infinitive, so the forms this test checks come
	 * from the regular rules.
	 */
	private static Verb verb(String infinitive, String englishInfinitive)
	{
		Verb verb = new Verb();
		verb.setInfinitive(infinitive);
		verb.setKey(infinitive);
		verb.setEnglishInfinitive(englishInfinitive);
		return verb;
	}

	/**
	 * Looks up a verb by key in the list the application parsed. Each call returns the same
	 * objects until onCreate runs again, so a change made to one verb is still there for later
	 * lookups.
	 */
	static Verb fromData(String key)
	{
		for (Verb verb : ((MyApplication) RuntimeEnvironment.getApplication()).getVerbs())
		{
			if (verb.key.equals(key)) return verb;
		}
		throw new AssertionError("no " + key + " in the verb data");
	}

	@Test
	public void sentencesAreFortyTwoNorwegianWithTheirEnglishInTheSameOrderOrLabels()
	{
		Verb vente = fromData("vente");
		List<String> norwegian = vente.createAllPossibleSentences(false);
		List<String> english = vente.createAllPossibleSentences(true);
		// The index is tense times six plus person. For example, 9 is past (6) plus we (3), 20 is
		// perfect (18) plus he/she/it (2), and 30 is the first person of the sixth tense.
		assertEquals(42, norwegian.size());
		assertEquals(42, english.size());
		// present, past, future, perfect, pluperfect, future perfect, conditional; six persons each
		assertEquals("jeg venter på", norwegian.get(0));
		assertEquals("I wait for", english.get(0));
		assertEquals("han/hun/det venter på", norwegian.get(2));
		assertEquals("he/she/it waits for", english.get(2));
		assertEquals("vi ventet på", norwegian.get(9));
		assertEquals("we waited for", english.get(9));
		assertEquals("du vil vente på", norwegian.get(13));
		assertEquals("you (sng.) will wait for", english.get(13));
		assertEquals("han/hun/det har ventet på", norwegian.get(20));
		assertEquals("he/she/it has waited for", english.get(20));
		assertEquals("de hadde ventet på", norwegian.get(29));
		assertEquals("they had waited for", english.get(29));
		assertEquals("jeg vil ha ventet på", norwegian.get(30));
		assertEquals("I will have waited for", english.get(30));
		assertEquals("de ville vente på", norwegian.get(41));
		assertEquals("they would wait for", english.get(41));

		// With noEnglish set, the English side turns into Norwegian grammar labels, one for each
		// tense and person, in the same order.
		vente.noEnglish = true;
		List<String> labels = vente.createAllPossibleSentences(true);
		assertEquals(42, labels.size());
		assertEquals("Presens: 1. person entall", labels.get(0));
		assertEquals("Perfektum: 3. person entall", labels.get(20));
		assertEquals("Kondisjonalis: 3. person flertall", labels.get(41));
	}

	@Test
	public void englishPresentTenseTakesTheThirdPersonByEnglishSpelling()
	{
		String[] thirdPerson = {"go", "goes", "wash", "washes", "watch", "watches", "fix", "fixes", "buzz", "buzzes",
				"miss", "misses", "carry", "carries", "play", "plays", "have", "has", "speak", "speaks"};
		// The array holds pairs of infinitive and third person. The first and last persons must
		// stay the bare infinitive.
		for (int i = 0; i < thirdPerson.length; i += 2)
		{
			List<String> present = English.createEnglishPresentTense(thirdPerson[i], PRONOUNS);
			assertEquals("I " + thirdPerson[i], present.get(0));
			assertEquals("he/she/it " + thirdPerson[i + 1], present.get(2));
			assertEquals("they " + thirdPerson[i], present.get(5));
		}
		assertEquals(List.of("I am", "you (sng.) are", "he/she/it is", "we are", "you (pl.) are", "they are"),
				English.createEnglishPresentTense("be", PRONOUNS));
		// The text after the pipe follows the conjugated verb, so the s goes on look and not on
		// at.
		assertEquals("he/she/it looks at", English.createEnglishPresentTense("look| at", PRONOUNS).get(2));
		assertEquals("we look at", English.createEnglishPresentTense("look| at", PRONOUNS).get(3));
		assertEquals("you (pl.) went", English.createEnglishPastTense("went", PRONOUNS).get(4));
	}

	@Test
	public void englishRegularPastFollowsTheParticipleRules()
	{
		assertEquals("loved", English.createRegularSimplePast("love"));
		assertEquals("carried", English.createRegularSimplePast("carry"));
		assertEquals("played", English.createRegularSimplePast("play"));
		assertEquals("walked", English.createRegularSimplePast("walk"));
		// The pipe text also stays after the regular past.
		assertEquals("looked at", English.createRegularSimplePast("look| at"));
		// a stored simple past wins over the regular one
		assertEquals("went", fromData("gå").getEnglishSimplePast());
		assertEquals("lived", fromData("bo").getEnglishSimplePast());
	}

	@Test
	public void regularPastTenseAndParticipleFollowTheStem()
	{
		// Triples of infinitive, past and participle. The expected rules are: two final consonants
		// take -et, a doubled consonant is halved before -te/-t, nk counts as one consonant, v
		// takes -de/-d, and other stems take -te/-t.
		String[] forms = {
				"snakke", "snakket", "snakket", // two consonants, k not un-doubled
				"kaste", "kastet", "kastet",    // two consonants
				"romme", "romte", "romt",       // doubled consonant
				"leve", "levde", "levd",        // v
				"lese", "leste", "lest",        // vowel before the last consonant
				"tenke", "tenkte", "tenkt",     // n+k counts as one
				"føle", "følte", "følt",        // ø is a vowel
				"styre", "styrte", "styrt"};    // y is a vowel
		for (int i = 0; i < forms.length; i += 3)
		{
			Verb verb = verb(forms[i], "x");
			// The infinitive is passed as the assertion message, so a failure names the verb.
			assertEquals(forms[i], forms[i + 1], verb.getPastTense()[0]);
			assertEquals(forms[i], "har " + forms[i + 2], verb.getPerfectTense()[0]);
			assertEquals(forms[i], forms[i + 2], verb.getPastParticiple());
			// The present is the infinitive plus r, checked here for the last person.
			assertEquals(forms[i], forms[i] + "r", verb.getPresentTense()[5]);
		}
	}

	@Test
	public void storedFormsWinAndAlternativeFormsAreSuppressedOnRequest()
	{
		Verb vaere = fromData("være");
		// være does not follow the rules, so these forms must come from its stored data.
		assertEquals("er", vaere.getPresentTense()[0]);
		assertEquals("var", vaere.getPastTense()[0]);
		assertEquals("hadde vært", vaere.getPluperfectTense()[0]);
		assertEquals("vil ha vært", vaere.getFuturePerfect()[0]);

		Verb kaste = fromData("kaste");
		// Stored alternatives are joined by " / ". Suppression keeps only the first one, also
		// inside compound tenses.
		assertEquals("kastet / kasta", kaste.getPastTense()[0]);
		kaste.suppressAlternativeForms = true;
		assertEquals("kastet", kaste.getPastTense()[0]);
		assertEquals("hadde kastet", kaste.getPluperfectTense()[0]);
		// Puts the shared verb object back to its default, so later lookups through fromData see
		// both forms again.
		kaste.suppressAlternativeForms = false;
	}

	@Test
	public void reflexivePronounsPrepositionsAndPipeText()
	{
		Verb vaske = fromData("vaske");
		assertEquals("vaske seg", vaske.getInfinitive());
		// A reflexive verb puts the matching pronoun (meg, deg, seg, oss, dere, seg) right after
		// the conjugated verb.
		assertArrayEquals(new String[] {"vasker meg", "vasker deg", "vasker seg", "vasker oss", "vasker dere", "vasker seg"},
				vaske.getPresentTense());
		assertEquals("vasket deg", vaske.getPastTense()[1]);
		assertEquals("har vasket oss", vaske.getPerfectTense()[3]);
		assertEquals("vil vaske meg", vaske.getFutureTense()[0]);
		assertEquals("ville vaske dere", vaske.getConditionalTense()[4]);

		Verb vente = fromData("vente");
		// The preposition goes after the verb phrase, including after an auxiliary's infinitive or
		// participle.
		assertEquals("venter på", vente.getPresentTense()[0]);
		assertEquals("ventet på", vente.getPastTense()[0]);
		assertEquals("vil vente på", vente.getFutureTense()[0]);
		assertEquals("hadde ventet på", vente.getPluperfectTense()[0]);

		Verb glede = verb("glede", "look| forward to");
		glede.isReflexive = true;
		glede.preposition = "til";
		assertEquals("vil glede meg til", glede.getFutureTense()[0]);
		assertEquals("ville glede seg til", glede.getConditionalTense()[5]);

		Verb kose = verb("kose| godt", "have| a good time");
		// The infinitive keeps the pipe text with the pipe removed, and the pipe text stays at the
		// end of each form.
		assertEquals("kose godt", kose.getInfinitive());
		assertEquals("koser godt", kose.getPresentTense()[0]);
		assertEquals("vil kose godt", kose.getFutureTense()[0]);
		assertEquals("koste godt", kose.getPastTense()[0]);
		assertEquals("vil ha kost godt", kose.getFuturePerfect()[0]);
		assertEquals("have a good time", kose.getEnglishInfinitive());
		// Setting the flag on the same verb shows that the reflexive pronoun goes between the
		// conjugated verb and the pipe text.
		kose.isReflexive = true;
		assertEquals("koser meg godt", kose.getPresentTense()[0]);
		assertEquals("koste deg godt", kose.getPastTense()[1]);
		assertEquals("har kost seg godt", kose.getPerfectTense()[2]);
		assertEquals("hadde kost oss godt", kose.getPluperfectTense()[3]);
	}
}
