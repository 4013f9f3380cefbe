/*
 * Reads verbs from an XML resource with a pull parser and builds one Verb for each <verb> element,
 * adding them to verbs in document order. The constructor only stores the parser. parse() walks
 * the events once, remembering the last text it saw and applying that text to the current verb
 * when a known child tag closes. Each verb's position is its zero-based order in the document,
 * which other screens use to find it again.
 */
package com.evdarex.verbblitz;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ParseVerbs 
{
	private XmlResourceParser xrp;
	
	/**
	 * Filled by parse() and empty until then. If an exception stops parsing, it keeps the verbs
	 * that were already finished.
	 */
	public ArrayList<Verb> verbs; 
	
	public ParseVerbs(XmlResourceParser xrp_) 
	{
		xrp = xrp_;
		verbs = new ArrayList<Verb>(); 
	}
	
    public void parse()
    {
        if (xrp != null) 
        {
			try 
			{
				Log.d("ParseVerbs", "trying to parse from xrp");
                int eventType = xrp.getEventType();
				
				// Reset on every start tag so that an empty element such as <notes></notes> yields
				// "" rather than text left over from the previous element.
				String thisTagText = "";
				   
				Verb thisVerb = null;
				// Child end tags are ignored unless a verb is open, so tags outside <verb> never
				// touch thisVerb.
				boolean inverb = false; 
				int verbcount = 0;
				
				// keep reading till we reach the end of the document
				while (eventType != XmlPullParser.END_DOCUMENT) 
				{
					String name = xrp.getName();                
					if (eventType == XmlPullParser.START_TAG) 
					{
						// maybe a new verb
						if (name.equalsIgnoreCase("verb") ) // start of a verb
						{
							thisVerb = new Verb(); // new empty verb
							// The first <verb> gets 0, the second gets 1, and so on.
							thisVerb.position = verbcount;
							verbcount++;
							inverb = true; 
							thisTagText = ""; 
							
						}
						else
						{
							thisTagText = ""; 
						}
							
					} 
					else if (eventType == XmlPullParser.TEXT) 
					{
						thisTagText = xrp.getText(); 
					} 
					else if (eventType == XmlPullParser.END_TAG && inverb) // end of some verb property
					{
						if (name.equalsIgnoreCase("verb") )
						{
							// add finished verb to list, set flag
							verbs.add(thisVerb); 
							inverb = false;
						}
						
						if (name.equalsIgnoreCase("is_reflexive") )
						{
							// Any text other than true, ignoring case, leaves the verb
							// non-reflexive; an empty tag does too.
							if (thisTagText.equalsIgnoreCase("true"))
							{
								thisVerb.isReflexive = true; 
							}
							else
							{
								thisVerb.isReflexive = false; 
							}
						}

						if (name.equalsIgnoreCase("preposition") )
						{
							thisVerb.preposition = thisTagText; 
						}
						
						if (name.equalsIgnoreCase("infinitive") )
						{
							thisVerb.setInfinitive(thisTagText); // set norwegian form
							// The infinitive also serves as the key that the verb list searches.
							thisVerb.setKey(thisTagText); // use as key
						}
						if (name.equalsIgnoreCase("english_inf") )
						{
							thisVerb.setEnglishInfinitive(thisTagText); 
						}
						if (name.equalsIgnoreCase("english_inf_extra") )
						{
							thisVerb.englishInfinitiveExtra = thisTagText; 
						}
						if (name.equalsIgnoreCase("english_simple_past") )
						{
							thisVerb.setEnglishSimplePast(thisTagText); 
						}
						if (name.equalsIgnoreCase("english_past_participle") )
						{
							thisVerb.setEnglishPastParticiple(thisTagText); 
						}
						if (name.equalsIgnoreCase("past_participle") )
						{
							thisVerb.setPastParticiple(thisTagText); 
						}
						if (name.equalsIgnoreCase("past") )
						{
							thisVerb.setPastTense(thisTagText); 
						}
						if (name.equalsIgnoreCase("present") )
						{
							thisVerb.setPresentTense(thisTagText); 
						}
						if (name.equalsIgnoreCase("notes") )
						{
							thisVerb.setNotes(thisTagText); 
						}

					}
					eventType = xrp.next();
				} 
				
				Log.d("ParseVerbs", "parser finished with " + verbs.size() + " verbs"); 
            				 				
			} 
			catch (Exception e) 
			{
				Log.e("ParseVerbs", "Error parsing verbs."); 
				e.printStackTrace();
            }

        }
    }
}
