/*
 * Stand-in fuer eine Soundkarte mit angeschlossenem Funkempfaenger (dieser Rechner hat keine).
 * Ein Java-Sound-Mixer, gefunden ueber META-INF/services/javax.sound.sampled.spi.MixerProvider,
 * dessen Aufnahmeleitung (TargetDataLine) die WAV-Datei aus der Systemeigenschaft
 * "soundkarte.wav" abspielt: umgewandelt in das Format, das der Server oeffnet (8 Bit, Stereo,
 * 22050 Hz), im Takt der Echtzeit. Nach dem Ende der Datei (oder ohne Datei) liefert sie Stille.
 * Gebaut als eigenes Jar target/soundcard-stub.jar, nicht im GaldaFenV4-70.jar.
 */
package soundkarte;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class Soundkarte extends MixerProvider
{
  static final Mixer.Info MIXERINFO = new Mixer.Info ("GaldaFen Soundkarte (Stand-in)", "GaldaFen",
      "spielt die WAV-Datei aus -Dsoundkarte.wav ab", "1.0") {};

  private static final DataLine.Info LEITUNGSINFO = new DataLine.Info (TargetDataLine.class, new AudioFormat[] {
      new AudioFormat (AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, 8, 2, 2, AudioSystem.NOT_SPECIFIED, true),
      new AudioFormat (AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 8, 2, 2, AudioSystem.NOT_SPECIFIED, true)},
      AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

  private static final Mischer MISCHER = new Mischer ();

  public Mixer.Info[] getMixerInfo ()
  {
    return new Mixer.Info[] {MIXERINFO};
  }

  public Mixer getMixer (Mixer.Info paInfo)
  {
    if (paInfo == null || paInfo == MIXERINFO)
    {
      return MISCHER;
    }
    throw new IllegalArgumentException ("Mixer nicht vorhanden: " + paInfo);
  }

  /** Der Mixer: hat nur Aufnahmeleitungen, jede spielt die Datei von vorn. */
  static class Mischer implements Mixer
  {
    public Mixer.Info getMixerInfo () { return MIXERINFO; }
    public Line.Info[] getSourceLineInfo () { return new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo () { return new Line.Info[] {LEITUNGSINFO}; }
    public Line.Info[] getSourceLineInfo (Line.Info paInfo) { return new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo (Line.Info paInfo)
    {
      return isLineSupported (paInfo) ? getTargetLineInfo () : new Line.Info[0];
    }
    public boolean isLineSupported (Line.Info paInfo) { return paInfo.matches (LEITUNGSINFO); }
    public Line getLine (Line.Info paInfo) throws LineUnavailableException
    {
      if (! isLineSupported (paInfo))
      {
        throw new IllegalArgumentException ("Leitung nicht unterstuetzt: " + paInfo);
      }
      return new WavLeitung ();
    }
    public int getMaxLines (Line.Info paInfo) { return isLineSupported (paInfo) ? AudioSystem.NOT_SPECIFIED : 0; }
    public Line[] getSourceLines () { return new Line[0]; }
    public Line[] getTargetLines () { return new Line[0]; }
    public void synchronize (Line[] paLines, boolean paMaintainSync) { throw new IllegalArgumentException (); }
    public void unsynchronize (Line[] paLines) { throw new IllegalArgumentException (); }
    public boolean isSynchronizationSupported (Line[] paLines, boolean paMaintainSync) { return false; }
    public Line.Info getLineInfo () { return new Line.Info (Mixer.class); }
    public void open () {}
    public void close () {}
    public boolean isOpen () { return true; }
    public Control[] getControls () { return new Control[0]; }
    public boolean isControlSupported (Control.Type paType) { return false; }
    public Control getControl (Control.Type paType) { throw new IllegalArgumentException (); }
    public void addLineListener (LineListener paListener) {}
    public void removeLineListener (LineListener paListener) {}
  }

  /** Die Aufnahmeleitung: liefert die umgewandelte WAV-Datei im Takt der Echtzeit. */
  static class WavLeitung implements TargetDataLine
  {
    private AudioFormat      format;
    private AudioInputStream strom;
    private int              pufferGroesse = 44100;
    private boolean          offen = false;
    private boolean          laeuft = false;
    private long             startNanos = 0;
    private long             geliefert = 0;

    public void open (AudioFormat paFormat, int paPufferGroesse) throws LineUnavailableException
    {
      format = paFormat;
      if (paPufferGroesse > 0)
      {
        pufferGroesse = paPufferGroesse - paPufferGroesse % paFormat.getFrameSize ();
      }
      String loDatei = System.getProperty ("soundkarte.wav");
      if (loDatei != null)
      {
        try
        {
          strom = AudioSystem.getAudioInputStream (paFormat, AudioSystem.getAudioInputStream (new File (loDatei)));
        }
        catch (Exception e)
        {
          throw new LineUnavailableException ("WAV-Datei nicht lesbar: " + loDatei + " (" + e + ")");
        }
      }
      offen = true;
    }

    public void open (AudioFormat paFormat) throws LineUnavailableException { open (paFormat, pufferGroesse); }

    public void open () throws LineUnavailableException
    {
      open (new AudioFormat (AudioFormat.Encoding.PCM_UNSIGNED, 22050, 8, 2, 2, 22050, true), pufferGroesse);
    }

    public void close ()
    {
      offen  = false;
      laeuft = false;
      try
      {
        if (strom != null)
        {
          strom.close ();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace ();
      }
    }

    public void start ()
    {
      if (startNanos == 0)
      {
        startNanos = System.nanoTime ();
      }
      laeuft = true;
    }

    public void stop () { laeuft = false; }

    // blockiert, bis die verlangten Bytes in Echtzeit "aufgenommen" sind
    public int read (byte[] paDaten, int paAnfang, int paLaenge)
    {
      if (! offen)
      {
        return 0;
      }
      start ();
      int loLaenge = paLaenge - paLaenge % format.getFrameSize ();
      long loZiel = startNanos + (long) ((geliefert + loLaenge) * 1e9 / (format.getFrameSize () * format.getFrameRate ()));
      long loWarten = loZiel - System.nanoTime ();
      if (loWarten > 0)
      {
        try
        {
          Thread.sleep (loWarten / 1000000, (int) (loWarten % 1000000));
        }
        catch (InterruptedException e)
        {
          Thread.currentThread ().interrupt ();
        }
      }
      int loGelesen = 0;
      try
      {
        while (strom != null && loGelesen < loLaenge)
        {
          int loAnzahl = strom.read (paDaten, paAnfang + loGelesen, loLaenge - loGelesen);
          if (loAnzahl < 0)
          {
            strom.close ();
            strom = null;
          }
          else
          {
            loGelesen += loAnzahl;
          }
        }
      }
      catch (IOException e)
      {
        e.printStackTrace ();
        strom = null;
      }
      // Stille: Mittelwert des Formats
      byte loStille = format.getEncoding ().equals (AudioFormat.Encoding.PCM_UNSIGNED) ? (byte) 128 : 0;
      for (int i = loGelesen; i < loLaenge; i++)
      {
        paDaten[paAnfang + i] = loStille;
      }
      geliefert += loLaenge;
      return loLaenge;
    }

    public int available ()
    {
      if (! laeuft)
      {
        return 0;
      }
      long loMoeglich = (long) ((System.nanoTime () - startNanos) / 1e9 * format.getFrameRate ()) * format.getFrameSize () - geliefert;
      return (int) Math.max (0, Math.min (loMoeglich, pufferGroesse));
    }

    public void drain () {}
    public void flush () {}
    public boolean isRunning () { return laeuft; }
    public boolean isActive () { return laeuft; }
    public AudioFormat getFormat () { return format; }
    public int getBufferSize () { return pufferGroesse; }
    public int getFramePosition () { return (int) getLongFramePosition (); }
    public long getLongFramePosition () { return format == null ? 0 : geliefert / format.getFrameSize (); }
    public long getMicrosecondPosition () { return format == null ? 0 : (long) (getLongFramePosition () * 1e6 / format.getFrameRate ()); }
    public float getLevel () { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo () { return LEITUNGSINFO; }
    public boolean isOpen () { return offen; }
    public Control[] getControls () { return new Control[0]; }
    public boolean isControlSupported (Control.Type paType) { return false; }
    public Control getControl (Control.Type paType) { throw new IllegalArgumentException (); }
    public void addLineListener (LineListener paListener) {}
    public void removeLineListener (LineListener paListener) {}
  }
}
