import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * An implementation of a hat puzzle with four prisoners. It serves as an
 * example of the usage of the Prisoner Class.
 * Each prisoner wears a hat whose color is entered by the user. The prisoners
 * can only see the hats of the prisoners in front of them and don't
 * communicate, except for announcing their own hat color once they are sure
 * of it. Everyone uses logical reasoning and integrates all available data.
 */
public class Prison
{
    // colors of all hats handed out
    public static List<String>          hats = new ArrayList<String>();
    // prisoners are C B A D from left to right
    private Prisoner[]                  prisoners;
    
    /**
     * A to D get hat numbers 0 to 3, which index both every distribution array and Prison.hats.
     */
    private Prisoner                    A;
    private Prisoner                    B;
    private Prisoner                    C;
    private Prisoner                    D;
    
    private boolean                     freed        = false;
    
    public Prison()
    {
        
        A = new Prisoner("A", 0);
        B = new Prisoner("B", 1);
        C = new Prisoner("C", 2);
        D = new Prisoner("D", 3);
        
        prisoners = new Prisoner[] { A, B, C, D };
        
        // A and D see nothing, since A faces the wall and D stands behind it. A null argument
        // arrives in setVisible as a null array, which adds nothing.
        A.setVisible(null);
        B.setVisible(A);
        C.setVisible(A, B);
        D.setVisible(null);
        
    }
    
    /**
     * Generates the distribution of all possible hat color combinations, with
     * the same order/index as used by the hat distribution. This is the
     * responsibility of the Prisoner Class, but doing it here uses the same
     * code for every prisoner.
     */
    public void createPossibilities()
    {
        // This must run after all four giveHat calls. Each prisoner builds his own list from the
        // shared hats, and the swaps are undone, so every prisoner sees the hats in entry order.
        for (Prisoner p : prisoners)
        {
            p.findPossibilities(hats, 0);
        }
    }
    
    /**
     * Let the prisoners do their thing, on each step they should decide whether
     * they want to give an answer. On the first step (0), only data integration
     * will be done, on the other steps other prisoners who possibly could have
     * reasoned an answer, should be considered.
     * 
     * In this implementation, prisoners only talk when it is certain.
     * 
     * Once a prisoner is sure, they will all leave.
     * 
     * @param step
     *            which step is being performed
     */
    public void doStep(int step)
    {
        if (!freed)
        {
            // freed is checked only before the loop. All four prisoners therefore still reason,
            // and may announce, in the step where the first one becomes sure. Later steps only
            // print the leaving message.
            for (Prisoner p : prisoners)
            {
                // traverse to see if everything is logical so far.
                if (step > 0)
                    p.removeSomeoneKnows(prisoners);
                
                // On steps after 0, pruning by the previous silence happens before this prisoner
                // reasons.
                p.reason();
                if (p.getKnown() != null)
                    freed = true;
            }
        }
        else
        {
            System.out.println("The prisoners have already left the jail");
        }
    }
    
    /**
     * The order of these calls sets each color's index in hats. It must match the prisoner's hat
     * number, so hats are given in the order A, B, C, D.
     */
    public void giveHat(Prisoner p, String hatColor)
    {
        p.setHatColor(hatColor);
        Prison.hats.add(hatColor);
    }
    
    public static void main(String[] args)
    {
        Prison prison = new Prison();
        Scanner scanner = new Scanner(System.in);
        
        System.out.println("Prison: C-> B-> A-> |wall| <-D ");
        System.out.println("The arrows represent the viewing direction of the prisoners");
        System.out.println("What color of hat is A wearing? (case sensitive)");
        prison.giveHat(prison.A, scanner.nextLine());
        System.out.println("What color of hat is B wearing?");
        prison.giveHat(prison.B, scanner.nextLine());
        System.out.println("What color of hat is C wearing?");
        prison.giveHat(prison.C, scanner.nextLine());
        System.out.println("What color of hat is D wearing?");
        prison.giveHat(prison.D, scanner.nextLine());
        // generates a list of all possible color arrangements the hats can
        // have.
        prison.createPossibilities();
        
        System.out.println("Prison hats distributed, press return to start.");
        scanner.nextLine();
        // Let the hat color game begin!
        prison.doStep(0);
        
        System.out.println("Press return to continue.");
        scanner.nextLine();
        // With hats red, red, blue, blue and A red, B blue, C stays quiet on step 0. On step 1, B
        // drops every distribution where A and B match and so knows he is blue.
        prison.doStep(1);
        
        System.out.println("Press return to continue.");
        scanner.nextLine();
        prison.doStep(2);
        
        if (!prison.freed)
            System.out.println("The prisoners still don't know, so they will be executed.");
    }
    
}
