package de.GaldaFen.Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Der Viewer liest das Journal, das der Server in Savings/Journal-yy-MM-dd.cjf schreibt.
 */
class ViewerFrameTest
{
	private File savingsDir = new File("Savings");
	private boolean savingsAngelegt;
	private File journalFile;
	private ViewerFrame viewerFrame;
	private JTable viewerTable;

	@BeforeEach
	void journalSchreiben() throws Exception
	{
		// Wie Server.saveJournalTelegrams: ein Vector von Telegrammen, serialisiert
		Vector loJournal = new Vector();
		loJournal.add(new Telegram("18.12.26", "10:01:12", "93185811", 3, false, false, 0, 1, false, true, 0));
		loJournal.add(new Telegram("01.01.01", "00:00:00", "PING", -1, false, false, -1, -1, false, false, -1));
		loJournal.add(new Telegram("18.12.26", "10:02:40", "93187283", 2, false, false, 0, 1, false, true, 0));
		loJournal.add(new Telegram("18.12.26", "10:03:05", "93185811", 4, false, true, 1, 1, false, false, 0));
		loJournal.add(new TextTelegram("18.12.26", "10:04:30", "1234567A", 16, false, true, 0, 1, false, true, 0, "Einsatz B3"));
		savingsAngelegt = savingsDir.mkdir();
		journalFile = new File(savingsDir, "Journal-" + new SimpleDateFormat("yy-MM-dd").format(new Date()) + ".cjf");
		ObjectOutputStream loStream = new ObjectOutputStream(new FileOutputStream(journalFile));
		loStream.writeObject(loJournal);
		loStream.close();

		SwingUtilities.invokeAndWait(() -> viewerFrame = new ViewerFrame("GaldaFen Viewer V4.70"));
		viewerTable = (JTable) find(viewerFrame, JTable.class, null);
	}

	@AfterEach
	void aufraeumen() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> viewerFrame.dispose());
		journalFile.delete();
		if(savingsAngelegt)
		{
			savingsDir.delete();
		}
	}

	@Test
	void zeigtDieTelegrammeDesJournalsOhnePing() throws Exception
	{
		assertEquals(4, viewerTable.getRowCount());
		assertEquals("72/83", zelle(1, 3));
		assertEquals("Einsatz B3", zelle(3, 5));
	}

	@Test
	void filterNachFahrzeugUndFilterAufheben() throws Exception
	{
		klicke(viewerFrame, "Filter setzen");
		Window loDialog = warteAufFenster(EnterFilter.class, null);
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(loDialog, JTextField.class, null)).setText("5/81-1"));
		klicke(loDialog, "\u00dcbernehmen");
		warteBis(() -> viewerTable.getRowCount() == 2);
		assertEquals("5/81-1", zelle(0, 3));
		assertEquals("5/81-1", zelle(1, 3));

		// Der Filter nimmt die Telegramme nur aus der Tabelle, nicht aus dem Journal
		klicke(viewerFrame, "Filter aufheben");
		warteBis(() -> viewerTable.getRowCount() == 4);
	}

	@Test
	void exportSchreibtDieZeilen(@TempDir Path paDir) throws Exception
	{
		File loExport = paDir.resolve("export.txt").toFile();
		klicke(viewerFrame, "Telegramme exportieren");
		Window loDialog = warteAufFenster(EnterName.class, null);
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(loDialog, JTextField.class, null)).setText(loExport.getPath()));
		klicke(loDialog, "\u00dcbernehmen");
		Window loMeldung = warteAufFenster(JDialog.class, JOptionPane.class);
		klicke(loMeldung, "OK");

		List<String> loZeilen = Files.readAllLines(loExport.toPath());
		assertEquals(3 + 4, loZeilen.size());
		assertTrue(loZeilen.get(3).startsWith("\"10:01:12\",\"DRK\",\"18\",\"5/81-1\",\"FZG\",\"3"));
		assertEquals("\"10:04:30\",\"\",\"\",\"1234567A\",\"\",\"Einsatz B3\",\"\",\"I\",\"18.12.26\"", loZeilen.get(6));
	}

	@Test
	void exportDialogSchliessenSchreibtNichts() throws Exception
	{
		int loExporte = new File(".").list((paOrdner, paName) -> paName.startsWith("ViewerTabelle_")).length;
		klicke(viewerFrame, "Telegramme exportieren");
		Window loDialog = warteAufFenster(EnterName.class, null);
		SwingUtilities.invokeLater(() -> loDialog.dispatchEvent(new WindowEvent(loDialog, WindowEvent.WINDOW_CLOSING)));
		warteBis(() -> !loDialog.isShowing());
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(loExporte, new File(".").list((paOrdner, paName) -> paName.startsWith("ViewerTabelle_")).length);
	}

	private String zelle(int paRow, int paColumn) throws Exception
	{
		String[] loText = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			TableCellRenderer loRenderer = (TableCellRenderer) viewerTable.getValueAt(paRow, paColumn);
			loText[0] = ((JLabel) loRenderer.getTableCellRendererComponent(viewerTable, null, false, false, paRow, paColumn)).getText();
		});
		return loText[0];
	}

	/** Klickt einen Knopf oder Menuepunkt; ein modaler Dialog blockiert dabei nicht den Test */
	private void klicke(Container paContainer, String paText) throws Exception
	{
		AbstractButton loButton = (AbstractButton) find(paContainer, AbstractButton.class, paText);
		SwingUtilities.invokeLater(() -> loButton.doClick());
	}

	private Window warteAufFenster(Class paClass, Class paInhalt) throws Exception
	{
		for(int i = 0; i < 100; i ++)
		{
			for(Window loWindow : Window.getWindows())
			{
				if(paClass.isInstance(loWindow) && loWindow.isShowing() && (paInhalt == null || find(loWindow, paInhalt, null) != null))
				{
					return loWindow;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Kein Fenster " + paClass.getSimpleName());
	}

	private void warteBis(java.util.function.BooleanSupplier paBedingung) throws Exception
	{
		for(int i = 0; i < 100 && !paBedingung.getAsBoolean(); i ++)
		{
			Thread.sleep(100);
		}
		assertTrue(paBedingung.getAsBoolean());
	}

	private Component find(Container paContainer, Class paClass, String paText)
	{
		Component[] loComponents = paContainer instanceof javax.swing.JMenu ? ((javax.swing.JMenu) paContainer).getMenuComponents() : paContainer.getComponents();
		for(Component loComponent : loComponents)
		{
			if(paClass.isInstance(loComponent) && (paText == null || paText.equals(((AbstractButton) loComponent).getText())))
			{
				return loComponent;
			}
			if(loComponent instanceof Container)
			{
				Component loFound = find((Container) loComponent, paClass, paText);
				if(loFound != null)
				{
					return loFound;
				}
			}
		}
		return null;
	}
}
