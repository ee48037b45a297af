/*
 * Loads a PNG from the /pics/ resource folder by bare name, returning null when creation throws.
 */
import javax.microedition.lcdui.Image;

public class ImageLoader {
	public ImageLoader(){
	}
	
	public static Image loadImage(String str){
		Image i = null;
		try {
			i = Image.createImage("/pics/" + str + ".png");
		} catch (Exception e) {
			System.out.println("Imageloader, ei kuvaa=" + e);
		}	
		return i;
	}
}
