package com.st.microxplorer.plugins.clock.utils;

import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.clock.model.clocktree.BackGround;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * This class to load BackGround images from the plugins/clock/images folder
 *
 */
public class ImageLoader
{

    static final Logger log = Logger.getLogger(ImageLoader.class.getName());

    /**
     * the function to load an image Icon from a class resource.
     *
     * @param resourceClass
     * @param imageName
     * @return ImageIcon, or null if the resource was not found
     */
    @SuppressWarnings("rawtypes")
	public static ImageIcon loadImage(Class resourceClass, String imageName)
    {
        try
        {
            // getResource returns null for a missing resource and the ImageIcon constructor then
            // throws, so the catch turns a missing image into a null return.
            return new ImageIcon(resourceClass.getResource(imageName));
        }
        catch (Exception ex)
        {
            log.error("Couldn't find file: " + imageName);
            return null;
        }

    }

    /**
     * Returns the BackGround image of the mcu clock tree, or null if it could not be read.
     *
     * @param mcu :the selected mcu
     * @return BufferedImage:BackGround image
     */
    public  BufferedImage loadBCGImage(Mcu mcu )
    {
        BufferedImage image = null;

        try
        {
            // The stored path has no extension and get_ext picks one. If neither file is readable,
            // the bare path fails to read and null is returned.
            String path = DbFinder.getFilePathLinkedToMcu("plugins/clock/images/"+mcu.getclockTreeName());
            // ImageIO.read also returns null, without an exception, when no installed reader can
            // decode the file.
            image = ImageIO.read(new File(path +get_ext(path)));
        }
        catch(IOException ex)
        {
        	log.fatal("Exception caught", ex);
        }

        return image;

    }


    /**
     * Returns a BufferedImage list for external background.
     *
     * @param extBackGgroundList:the list include BackGround name
     * @return List<BufferedImage>:BackGround images
     */
    public List<BufferedImage> loadExtBCGImage(List<BackGround> extBackGgroundList)
    {
        List<BufferedImage> bgExtImageList = new ArrayList<BufferedImage>();

        BackGround backGround;
        for (Iterator<BackGround> it = extBackGgroundList.iterator(); it.hasNext();)
        {
            backGround = it.next();

            BufferedImage image = null;

            try
            {
                String path = DbFinder.getFilePathLinkedToMcu("plugins/clock/images/"+backGround.getBGName());
                image = ImageIO.read(new File(path +get_ext(path)));
            }
            catch(IOException ex)
            {
            	log.fatal("Exception caught", ex);
            }
            // Failed images are added as null so the result stays index-aligned with the input
            // list.
            bgExtImageList.add(image);
        }

        return bgExtImageList;

    }
    
    // extension of a readable .png or .jpg file for the path, or "" if none
    private String get_ext(String path)
    {
		// A .png wins when both files exist.
		if (new File(path+".png").canRead()) return ".png";
		else if (new File(path+".jpg").canRead()) return ".jpg";
    	return "";
    }


}
