package com.evdarex.verbblitz;

import java.util.ArrayList;

/**
 * English sentences for a verb, one per person in the order of the pronouns handed in. Text after
 * a "|" in an infinitive stays after the verb: "look| at" gives "he/she/it looks at".
 */
public class English
{
	public static ArrayList<String> createEnglishPresentTense(String englishInfinitive, String[] pronouns)
	{
		String verb = englishInfinitive;
		String suffix = "";
		int pipeIndex = englishInfinitive.indexOf("|");
		if (pipeIndex >= 0)
		{
			verb = englishInfinitive.substring(0, pipeIndex);
			suffix = englishInfinitive.substring(pipeIndex + 1);
		}

		ArrayList<String> sentences = new ArrayList<>();
		for (int i = 0; i < pronouns.length; i++)
		{
			String form = verb;
			// Index 2 is he/she/it.
			if (verb.equals("be"))
			{
				form = i == 0 ? "am" : i == 2 ? "is" : "are";
			}
			else if (i == 2)
			{
				form = thirdPersonSingular(verb);
			}
			sentences.add(pronouns[i] + " " + form + suffix);
		}
		return sentences;
	}

	public static ArrayList<String> createEnglishPastTense(String simplePast, String[] pronouns)
	{
		ArrayList<String> sentences = new ArrayList<>();
		for (String pronoun : pronouns)
		{
			sentences.add(pronoun + " " + simplePast);
		}
		return sentences;
	}

	/**
	 * The regular past, by the rules of Verb's regular English past participle.
	 */
	public static String createRegularSimplePast(String englishInfinitive)
	{
		Verb verb = new Verb();
		verb.englishInfinitive = englishInfinitive;
		return verb.generateEnglishPastParticiple();
	}

	// "go" gives "goes", "carry" gives "carries", "play" gives "plays", "have" gives "has".
	private static String thirdPersonSingular(String verb)
	{
		if (verb.equals("have"))
		{
			return "has";
		}
		if (verb.matches(".*(s|sh|ch|x|z|o)"))
		{
			return verb + "es";
		}
		if (verb.matches(".*[^aeiou]y"))
		{
			return verb.substring(0, verb.length() - 1) + "ies";
		}
		return verb + "s";
	}
}
