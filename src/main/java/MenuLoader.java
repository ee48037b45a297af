import java.util.Vector;

/**
 * Splits the entries of xml/mainMenu_<language>.xml into groups; each run of consecutive entries
 * with the same group id becomes one TextEntryList.
 */
public class MenuLoader {
	private Vector groups = new Vector();
	
	public void loadMenu(){
        String fname = "xml/mainMenu_" + Main.language  + ".xml";

		ResourceReader r = new ResourceReader();
		String f = r.readFile(fname);

		// A file of zero or one character, such as the empty string readFile returns after an
		// IOException, leaves groups empty.
		if (f.length() > 1){
			String s = f;
			int i = s.indexOf(">")+1;
			s = s.substring(i);
			// i is an index into f, not s; the cut lands just before </d> only when the text up to
			// the first '>' is three characters long.
			i = f.indexOf("</d>");
			s = s.substring(0, i-3);
			
			int prevGroupId = -1;
			TextEntryList curEntryList = null;

			//Handle one entry at a time:
			while(s.indexOf("<e") != -1){

				//Fetch the opening tag:
				String tmp = s;
				int start = tmp.indexOf(">")+1;
				tmp = tmp.substring(0, start);

				//Read properties:
				boolean next = true;
				int cnt = 0;
				String values = "";
				String strings = "";
				while (next == true){
					// Each pass takes the next single-quoted value; values must not contain
					// commas, or the positional fields below shift.
					tmp = tmp.substring(tmp.indexOf("'")+1);
					String value = tmp.substring(0, tmp.indexOf("'"));
					try{
						int number = Integer.parseInt(value);
						values += number + ",";
					}catch(Exception e){
						values += value + ",";
					}
				
					if (tmp.indexOf("=") != -1){
						tmp = tmp.substring(tmp.indexOf("'")+1);
						// Backs up two characters before the next quote, so the next pass starts
						// at the following value.
						tmp = tmp.substring(tmp.indexOf("'")-2);
					}else{
						next = false;
					}
					cnt ++;
				}

				//Skip the opening tag and read the entry text:
				start = s.indexOf(">")+1;
				s = s.substring(start);
				start = s.indexOf("<");
				String text = s.substring(0, start);
				
				int x=-1;
				int y=-1;
				String align = "";
				int textSize = -1;
				int groupId = -1;
				int cnt2 = 0;
				// Values map by position to x, y, alignment, text size and group id; missing ones
				// keep -1 or "", and extras are ignored.
				while(values.indexOf(",") != -1){
					String str = values.substring(0, values.indexOf(","));
					values = values.substring(values.indexOf(",")+1);
				
					switch(cnt2){
						case 0: //x
							x = Integer.parseInt(str);
							break;
						case 1: //y
							y = Integer.parseInt(str);
							break;
						case 2: //align
							align = str;
							break;
						case 3: //text size
							textSize = Integer.parseInt(str);
							break;
						case 4: //group
							groupId = Integer.parseInt(str);
							break;
					}
					cnt2++;
				}

				TextEntry entry = new TextEntry(text, x, y, align, textSize);
				
				// Non-adjacent entries with the same group id land in separate groups.
				if (curEntryList == null || groupId != prevGroupId){
					curEntryList = new TextEntryList();
					groups.addElement(curEntryList);
				}
		
				curEntryList.addEntry(entry);

				prevGroupId = groupId;

				//Skip to the next entry:
				start = s.indexOf("</e>")+4;
				s = s.substring(start);
			}
		}
	}

	/**
	 * nr is the group's position in file order, not its group id.
	 */
	public TextEntryList getGroup(int nr){
		return (TextEntryList) groups.elementAt(nr);
	}
}
