import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The generic Prisoner class.
 * 
 * A prisoner has a hat on his head of a certain color.
 * 
 * A prisoner is aware of all possible hat color distributions and eliminates
 * the options that contradict the hats he can see or the fact that nobody has
 * announced his hat color yet. A specific order in the hat colors is used in
 * the List. The hat number of a prisoner marks the place of his hat color in
 * a distribution.
 */
public class Prisoner
{
    private String                   hatColor;
    private String                   name;
    // null when the prisoner hasn't found the answer yet
    private String                   known       = null;
    private int                      hatNumber;
    // prisoners other than self who are being seen by this prisoner
    private ArrayList<Prisoner>      visible     = new ArrayList<Prisoner>();
    // all the possibilities of hatcolor distribution.
    private ArrayList<String[]> possible    = new ArrayList<String[]>();
    
    /**
     * hatNumber indexes this prisoner's color in every distribution array and in Prison.hats.
     */
    public Prisoner(String name, int hatNumber)
    {
        this.name = name;
        this.hatNumber = hatNumber;
    }
    
    public void setHatColor(String hatColor)
    {
        this.hatColor = hatColor;
    }
    
    public String getHatColor()
    {
        return hatColor;
    }
    
    public int getHatNumber()
    {
        return hatNumber;
    }
    
    /**
     * Each call appends to visible, so calling it twice adds the prisoners again.
     */
    public void setVisible(Prisoner... prisoners)
    {
        if (prisoners != null)
        {
            for (Prisoner p : prisoners)
            {
                visible.add(p);
            }
        }
    }
    
    /**
     * Finds all distinct hat color permutations using swapping and recursion.
     * 
     * @param hats List of all hat colors
     * @param start index from which the hats are still to be permuted
     */
    public void findPossibilities(List<String> hats, int start)
    {
        // keep track of which colors have already been placed at start.
        ArrayList<String> used = new ArrayList<String>();
        // used stops equal colors from both being placed at start, so each distribution is listed
        // once. Two red and two blue hats give 4!/(2!·2!) = 6 arrays instead of 24.
        for (int i = start; i < hats.size(); i++)
        {
            // skip already used colors.
            if (!used.contains(hats.get(i)))
            {
                used.add(hats.get(i));
                // swap the hat at start with the ith hat.
                Collections.swap(hats, i, start);
                // recursion
                findPossibilities(hats, start + 1);
                // swap them back
                Collections.swap(hats, start, i);
            }
        }
        // A distribution is complete at the last index. toArray copies it because later swaps keep
        // changing hats. An empty hats list records nothing.
        if (start == hats.size() - 1)
        {
            possible.add(hats.toArray(new String[hats.size()]));
        }
        
    }
    
    /**
     * Eliminates the possibilities contradicting the visible hats and
     * announces whether the own hat color is known.
     */
    public void reason()
    {
        // remove the scenarios in which they have different hat colors
        for (Prisoner p : visible)
        {
            // This runs again on every step, and repeating it removes nothing further.
            removeImpossible(p.getHatColor(), p.getHatNumber());
        }
        // test if i know which hat my color is
        announce(knowsHatColor());
    }
    
    /**
     * Removes the possibilties where the seen prisoner does not have the
     * given hat color.
     * 
     * @param color
     *            color of hat of seen prisoner
     * @param index
     *            index of hat of seen prisoner
     */
    private void removeImpossible(String color, int index)
    {
        Iterator<String[]> iterator = possible.iterator();
        while (iterator.hasNext())
        {
            String[] possibility = iterator.next();
            // Colors are compared with equals, so "Red" and "red" count as different.
            if (!possibility[index].equals(color))
            {
                // this can not be considered as possibility for your own hat
                iterator.remove();
            }
        }
        
    }
    
    /**
     * Removes the scenarios in which someone would already know which hat he
     * is wearing, since nobody has announced his hat color yet.
     * 
     * @param prisoners
     *            all prisoners including self
     */
    protected void removeSomeoneKnows(Prisoner[] prisoners)
    {
        // A distribution is removed if any prisoner, self included, would know his color from seen
        // hats alone. Nobody announced on the previous step, so that distribution cannot be the
        // real one.
        Iterator<String[]> iterator = possible.iterator();
        while (iterator.hasNext())
        {
            String[] possibility = iterator.next();
            // test with every prisoner
            if (someoneKnows(prisoners, possibility))
            {
                // remove because you know someone knows
                iterator.remove();
            }
        }
        
    }
    
    /**
     * Checks if someone will now know his hat color, if this scenario is being
     * followed.
     * 
     * @param prisoners
     *            all prisoners including self
     * @param possibility
     *            possible set of hat colors
     * @return true if someone would know his hat color, otherwise false
     */
    private boolean someoneKnows(Prisoner[] prisoners, String[] possibility)
    {
        // test with every prisoner
        for (Prisoner p : prisoners)
        {
            if (p.knowsHatColor(possibility))
            {
                // someone knows, but who?
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if this prisoner would know his hat color if the given scenario
     * were playing out.
     * 
     * @param possibility current possibility being considered
     * @return true if this prisoner would know his hat color, otherwise false
     */
    private boolean knowsHatColor(String[] possibility)
    {
        // Taking each seen color out of all hats once leaves the colors for self and the unseen
        // prisoners. If these are all one color, own hat must be that color. For example, red,
        // red, blue, blue with both seen hats red leaves blue, blue. There must be fewer seen
        // prisoners than hats, or get(0) throws.
        List<String> tempHats = new ArrayList<String>();
        tempHats.addAll(Prison.hats);
        
        // delete anything you can see in the possible distribution
        for (Prisoner p : visible)
        {
            tempHats.remove(possibility[p.getHatNumber()]);
        }

        String firstColor = tempHats.get(0);
        for(String color: tempHats)
        {
            if(!color.equals(firstColor))
            {
                return false;
            }
        }
        return true;

    }
    
    /**
     * Checks if this prisoner knows which hat color is being worn by him. If
     * there are still different possibilities for this hat color, then the
     * prisoner will not be able to answer.
     * 
     * @return true if this prisoner knows which hat color is being worn by him,
     *         otherwise false.
     */
    private boolean knowsHatColor()
    {
        // At least one distribution must remain, or get(0) throws. A true result also sets known,
        // which Prison reads to set freed.
        String firstColor = possible.get(0)[hatNumber];
        for (String[] possibility : possible)
        {
            if (!possibility[hatNumber].equals(firstColor))
            {
                return false;
            }
        }
        known = firstColor;
        return true;
    }
    
    /**
     * Announce to the others what you think your answer is, so they might stop the search.
     * 
     * @param success
     *            whether you are sure of your own hat color.
     */
    private void announce(boolean success)
    {
        if (success)
        {
            System.out.println("I, prisoner " + name + " know that my hat has the color " + known);
        }
        else
        {
            System.out.println("Prisoner " + name + " keeps quiet because he is not yet sure about his hat color.");
        }
    }
    
    public String getKnown()
    {
        return known;
    }
    
}
