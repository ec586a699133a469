/*
 * Runs the console program end to end by swapping System.in and System.out around Prison.main,
 * then splits the captured text on the continue prompt to check which prisoner names a color at
 * which step. Prison.hats is static state shared by every test, so it is emptied before each one.
 * The last test bypasses main: it fills Prison.hats itself, then calls findPossibilities and
 * reason on each Prisoner of a hand-built line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests the console program through Prison.main, and the Prisoner class with a line of its own.
 */
public class PrisonTest
{
    private static final String CONTINUE = "Press return to continue.";
    private static final String LEFT     = "The prisoners have already left the jail";
    
    @Before
    public void clearHats()
    {
        // Prison.hats is static, so every run starts from an empty list.
        Prison.hats.clear();
    }
    
    /**
     * Runs Prison.main with the four colors and three returns typed in, and gives its output.
     */
    private String play(String a, String b, String c, String d)
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The original streams are kept so the finally block can restore them even if main throws;
        // otherwise later tests would read from and write to the buffers.
        try
        {
            // The four colors come first, one per line, and the extra empty lines answer the
            // continue prompts that follow.
            System.setIn(new ByteArrayInputStream((a + "\n" + b + "\n" + c + "\n" + d + "\n\n\n\n").getBytes()));
            // Autoflush pushes each println into the buffer before toString reads it.
            System.setOut(new PrintStream(buffer, true));
            Prison.main(new String[0]);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString();
    }
    
    @Test
    public void bKnowsOnStepOneFromSilence()
    {
        String output = play("red", "blue", "red", "blue");
        // Each piece is one step's text; here step 0 has no announcement, step 1 has B's, and step
        // 2 only says they left.
        String[] steps = output.split(CONTINUE);
        assertEquals(3, steps.length);
        assertFalse(steps[0].contains("I, prisoner"));
        assertTrue(steps[1].contains("I, prisoner B know that my hat has the color blue"));
        assertTrue(steps[2].contains(LEFT));
    }
    
    @Test
    public void cKnowsOnStepZeroFromSeenHats()
    {
        // C announces on step 0, so both later steps print only the left message.
        String output = play("red", "red", "blue", "blue");
        String[] steps = output.split(CONTINUE);
        assertEquals(3, steps.length);
        assertTrue(steps[0].contains("I, prisoner C know that my hat has the color blue"));
        assertTrue(steps[1].contains(LEFT));
        assertTrue(steps[2].contains(LEFT));
    }
    
    @Test
    public void executedWhenNobodyKnows()
    {
        String output = play("red", "blue", "green", "yellow");
        assertFalse(output.contains("I, prisoner"));
        assertTrue(output.trim().endsWith("The prisoners still don't know, so they will be executed."));
    }
    
    @Test
    public void prisonerReasonsForAnotherLine()
    {
        Prisoner x = new Prisoner("X", 0);
        Prisoner y = new Prisoner("Y", 1);
        Prisoner z = new Prisoner("Z", 2);
        // X sees Y and Z, Y sees only Z, and Z sees nobody.
        x.setVisible(y, z);
        y.setVisible(z);
        Prisoner[] line = { x, y, z };
        String[] colors = { "red", "red", "blue" };
        for (int i = 0; i < line.length; i++)
        {
            line[i].setHatColor(colors[i]);
            Prison.hats.add(colors[i]);
        }
        for (Prisoner p : line)
        {
            p.findPossibilities(Prison.hats, 0);
            p.reason();
        }
        assertEquals("red", x.getKnown());
        assertEquals("red", y.getKnown());
        // Z sees no hats, so it is expected to learn nothing.
        assertNull(z.getKnown());
    }
}
