package com.st.microxplorer.plugins.clock.utils;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockTreeView;
import com.st.microxplorer.util.GuiChangeEvents;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * UndoRedo Manager Class for clock tree configurations.
 *
 */
public class UndoRedoManager implements GuiChangeEvents
{

	/**
	 * Snapshots from StoreConfig, oldest first. currentConfig indexes the one shown and is -1 only
	 * while the list is empty.
	 */
	private List<Object> listOfConfig = null;
	// index of current configuration
	private int currentConfig = -1;
	//maximum number of Max Configuration
	private int maxConfig = -2;


	/**
	 * Constructor
	 */
	public UndoRedoManager()
	{
		listOfConfig = new ArrayList<Object>();
	}


	/**
	 * the function to clear  List Of Config.
	 */
	public void clear()
	{
		listOfConfig.clear();
		currentConfig = -1;
	}


	/**
	 * the function to set  Undo limit.
	 *
	 * @param	maxLimit maximum of limit(integer)
	 */
	public void setUndoLimit(int maxLimit)
	{
		maxConfig = maxLimit;
	}


	/**
	 * the function to start Session. and add config
	 *
	 * @param clockTreeView
	 */
	public void startSession(ClockTreeView clockTreeView)
	{
		add(clockTreeView);
	}


	/**
	 * the function to undo.
	 *
	 * @param clockTreeView
	 */
	public void undo(ClockTreeView clockTreeView)
	{
		if (isUndoAvailable())
		{
			currentConfig--;
			clockTreeView.getClockTreeUI().restoreClock(listOfConfig.get(currentConfig));
			clockTreeView.getClockTreeUI().getClockTree().checkClockState();
                        // The frequency update runs off the event thread. done() runs on the event
                        // thread after it, so the block diagram refresh always follows the update.
                        SwingWorker<String, String> worker = new SwingWorker<String, String>()
                        {
                            @Override
                            protected String doInBackground() throws Exception
                            {
                                MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
                                return "";
                            }
                            
                            @Override
                            protected void done()
                            {
                                MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
                                super.done();
                            }
                            
                        };
        		worker.execute();
		}
	}


	/**
	 * the function to redo.
	 *
	 * @param clockTreeView
	 */
	public void redo(ClockTreeView clockTreeView)
	{
		if (isRedoAvailable())
		{
			currentConfig++;
			clockTreeView.getClockTreeUI().restoreClock(listOfConfig.get(currentConfig));
			clockTreeView.getClockTreeUI().getClockTree().checkClockState();
                        SwingWorker<String, String> worker = new SwingWorker<String, String>()
                        {
                            @Override
                            protected String doInBackground() throws Exception
                            {
                                MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
                                return "";
                            }

                            @Override
                            protected void done()
                            {
                                 MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
                                 super.done();
                            }

                        };
                        worker.execute();
		}
	}


	/**
	 * the function to add new Config to List of Config.
	 *
	 * @param clockTreeView
	 */
	public void add(ClockTreeView clockTreeView)
	{
		// Adding after an undo discards the redo entries: with size 5 and current 2, indices 4 and
		// 3 are removed.
		if (currentConfig < listOfConfig.size() - 1)
		{
			for ( int i = listOfConfig.size() - 1; i > currentConfig; i-- )
			{
				listOfConfig.remove(i);
			}
		}

		// At most one oldest entry is dropped per add, so a limit of 3 keeps 4 snapshots, which is
		// 3 undo steps.
		if (listOfConfig.size() == maxConfig + 1)
		{
			listOfConfig.remove(0);
		}

		listOfConfig.add(clockTreeView.getClockTreeUI().StoreConfig());
		currentConfig = listOfConfig.size() - 1;
	}


	/**
	 * the function to to check if redo availabre.
	 *
	 * @return  boolean true is availabre.
	 */
	public boolean isRedoAvailable()
	{
		return(listOfConfig.size() > 0&& currentConfig < listOfConfig.size() - 1);
	}


	/**
	 * the function to to check if undo availabre.
	 *
	 * @return  boolean true is availabre.
	 */
	public boolean isUndoAvailable()
	{
		// Index 0 is the oldest kept snapshot, so undo stops there.
		return(currentConfig > 0);
	}


}
