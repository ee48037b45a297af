import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A clickable text block framed by rounded gradient lines, animated while selected.
 */
class LinkItem extends TextBlock {
    
    private int lineGap = 9;
    //settings for selection animation (gradient)
    private int[][][] gradientStops = {
        {{180,180,180}, {255,255,255}},
        {{150,0,0}, {180,180,180}},
        {{180,180,180}, {255,255,255}}
    };
    private int baseColors[][] = {{180,180,180}, {255,255,255}};
    private int gradientPhase = 0;
    private int animationStep = 0;


    /** Konstruktor
     *
     */
    public LinkItem() {
        clickable = true;
    }

    public void paint(Graphics g) {
        //draw gradient background (animated while selected)
        if (selected)
            drawGradientLines(g);

        // The frame is drawn in both states; selected only changes which colours it uses.
        if (!selected)
            drawGradientLines(g);

        //draw lines
        int linecounter = 0;
        g.setColor(0,0,0);
        g.setFont(textFont);
        for (Enumeration n = lines.elements(); n.hasMoreElements();) {
            // Text starts at x = height; the frame's left edge is 6 px further left.
            g.drawString((String)n.nextElement(), height, y+linecounter*lineHeight2, 0);
            linecounter++;
        }

        //item was fully painted
        dirty = false;
    }

    /**
     * Draws rounded link border lines and a gradient bg below the link.
     */
    private void drawGradientLines(Graphics g) {
        //iterate over all lines that it consists of
        int maxline = width - 1;
        for (int line = 1; line <= maxline; line++) {
            int ir = -1, ig = -1, ib = -1;
            int ur = -1, ug = -1, ub = -1;
            int r = -1, gr = -1, b = -1;
            //get top and bottom gradient color
            //while the link is in selected state, get actual "self" gradient colors
            //of sterile gradient if it's not in selected state
            if (selected) {
                //eigenes adaptives Gradient von top nach bottom
                int phase = gradientPhase & 0xFF; //Gradientphase ist bei 255 fertig
                int phase_inv = 0xFF - phase;
                int oldColor = gradientPhase >> 8;
                //if phase done, reset to start pos
                if (oldColor >= gradientStops.length - 1) {
                    gradientPhase = 0;
                    oldColor = 0;
                }
                // Weighted blend of two stops; & applies to the whole sum. At fraction 128, 180
                // and 150 give 89 + 75 = 164.
                ir = (gradientStops[oldColor][0][0] * phase_inv >> 8) + (gradientStops[oldColor + 1][0][0] * phase >> 8) & 0xFF;
                ig = (gradientStops[oldColor][0][1] * phase_inv >> 8) + (gradientStops[oldColor + 1][0][1] * phase >> 8) & 0xFF;
                ib = (gradientStops[oldColor][0][2] * phase_inv >> 8) + (gradientStops[oldColor + 1][0][2] * phase >> 8) & 0xFF;
                ur = (gradientStops[oldColor][1][0] * phase_inv >> 8) + (gradientStops[oldColor + 1][1][0] * phase >> 8) & 0xFF;
                ug = (gradientStops[oldColor][1][1] * phase_inv >> 8) + (gradientStops[oldColor + 1][1][1] * phase >> 8) & 0xFF;
                ub = (gradientStops[oldColor][1][2] * phase_inv >> 8) + (gradientStops[oldColor + 1][1][2] * phase >> 8) & 0xFF;
                //advance gradient phase
                gradientPhase++;
            } else {
                ir = baseColors[0][0];
                ig = baseColors[0][1];
                ib = baseColors[0][2];
                ur = baseColors[1][0];
                ug = baseColors[1][1];
                ub = baseColors[1][2];
            }
            //mix colors for current line
            int mix = (line << 8) / width - 2;
            int inv_mix = 255 - mix;
            //blend between two gradient colors
            r = ((ir * mix >> 8) + (ur * inv_mix >> 8)) & 0xFF;
            gr =((ig * mix >> 8) + (ug * inv_mix >> 8)) & 0xFF;
            b = ((ib * mix >> 8) + (ub * inv_mix >> 8)) & 0xFF;
            g.setColor(r, gr, b);
            //calculate left x pos of link
            int linex = 0;
            int linew = 0;
            linex = height - 6;

            //move start and end x pos of lines like rounded corners
            linew = maxLineWidth + 16;
            // The first four lines start 4, 2, 1, 1 px further right to round the top-left corner.
            if (line <= 4) {
                int a = 0;
                if (line == 2) {
                    a = 2;
                } else if (line == 3) {
                    a = 3;
                } else if (line == 4) {
                    a = 3;
                } else if (line == 5) {
                    a = 4;
                }
                linex += 4 - a;

            } else if (line >= maxline - 4) {
                int t = line - (maxline - 4);
                int a = 0;
                if (t == 0) {
                    a = 4;
                } else if (t == 1) {
                    a = 3;
                } else if (t == 2) {
                    a = 3;
                } else if (t == 3) {
                    a = 2;
                }
                linew -= 4 - a;
            }
            //draw line
            g.drawLine(linex, y - 3 + line, linew, y - 3 + line);
        }
    }


    /**
     * The image is ignored; this call only selects the link and restarts its animation.
     */
    public void setBackgroundImage(Image backgroundImage) {
        //select and restart the animation
        selected = true;
        dirty = true;
        gradientPhase = 0;
    }

    /**
     * Deselects; dirty makes ContentScreen redraw it once in the plain colours.
     */
    public void update() {
        selected = false;
        dirty = true;
    }
}
