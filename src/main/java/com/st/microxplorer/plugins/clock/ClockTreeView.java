/*
 * Shows the current MCU's clock tree as a Swing panel and keeps it in step with system events. A
 * project-change event builds a ClockTree model and a ClockTreeUI, shown through a ZoomPanel in a
 * drag-scrollable pane, or shows only a label when no readable .png or .jpg image exists for the
 * clock tree name. Pin and mode events refresh the model and then the GUI in a fixed order. A
 * snapshot of the UI configuration and of the AdvancedSettings RCC parameters lets restoreClock
 * return to the loaded state. Issue resolution and secure lock/unlock run in a SwingWorker stored
 * in currentSW, which the shared Cancel button cancels and which every resolver stage polls.
 */
package com.st.microxplorer.plugins.clock;

import com.st.components.util.CommandLineListener;
import com.st.components.util.CommandLineManager;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.MxSystemChangeEvents;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.gui.ClockTreeUI;
import com.st.microxplorer.plugins.clock.gui.processingBarDialog;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.ArithmeticOperator;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.model.clocktree.MultiplicatorFractional;
import com.st.microxplorer.plugins.clock.model.clocktree.NumericElement;
import com.st.microxplorer.plugins.clock.model.clocktree.Output;
import com.st.microxplorer.plugins.clock.model.clocktree.PixelClockSource;
import com.st.microxplorer.plugins.clock.model.clocktree.TButton;
import com.st.microxplorer.plugins.clock.model.clocktree.VariedSource;
import com.st.microxplorer.plugins.clock.utils.ImageLoader;
import com.st.microxplorer.stobjects.STScrollPane;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Registered with MxSystem in the constructor, so it receives every system property change;
 * propertyChange filters by event source and property name.
 */
public class ClockTreeView extends JPanel implements PropertyChangeListener,
														  MxSystemChangeEvents,
														  GuiChangeEvents{
	
	static final Logger log=Logger.getLogger(ClockTreeView.class.getName());
	
	private static final long serialVersionUID = -3957036326754621296L;
	private static final String rp_windowTitle = " Clock Wizard  ";
	/**
	 * Shown after resolution when erroneous elements are still left.
	 */
	private static final String rp_NoSolution="Cannot found a solution for some constraints.";
	
	/**
	 * Static, so every ClockTreeView shares this one panel; initComponents replaces it on each
	 * supported rebuild and sets it to null when the tree is not supported.
	 */
	private static ZoomPanel zoomPanel;
	private STScrollPane scrollPane;
	
	// store RCC param that need to be save for the undo
	private HashMap<String, String> advancedRefParameters=new HashMap<String, String>();

	// reference to the clock view to display some messages like "Clock Configuration..." 
	private ClockConfigurationView clockConfigView;
	
	private boolean KeyControlIsDown=false; // pressed key ctrl
	
	private JPanel panel;
	
	private RCCService rcc;
	private Mcu mcu;
	private ClockTreeUI clockTreeUI;
	private ClockTree clockTree;
	private ImageLoader imageLoader=new ImageLoader();
	
	/**
	 * Snapshot returned by clockTreeUI.StoreConfig on project change; restoreClock hands it back
	 * to the UI.
	 */
	private Object clockConfig;
	
	//the worker to process heavy op in the background
	private SwingWorker<Void, Void> currentSW;
	
	//list of value set from the user to preserve them during the resolution of the clocks
	public final HashMap<Element,String> userValues=new HashMap<Element,String>();
	
	/**
	 * Also registers a "clock resolution" command line entry whose listener runs resolveIssues and
	 * reports the command as handled.
	 */
	public ClockTreeView( ClockConfigurationView clockConfigView){
	    MxSystem.getMxSystem().addPropertyChangeListener(this);
	    this.clockConfigView=clockConfigView;
	  
	    CommandLineManager.addCommand("clock resolution", "resolve clock issues", 0, new CommandLineListener() {
			@Override
			public boolean onCommandEntered(String argument[]) {
				resolveIssues();
				return true;
			}
		});
	}

  	
	/**
	 * Only events whose source is an Mcu or the MxSystem are handled; the three property-name
	 * checks below are independent, each guarding its own state.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if (evt.getSource() instanceof Mcu || evt.getSource() instanceof MxSystem) {
			// update the reference to the source of the event, this property can be the MxSystem or the mcu
			mcu = MxSystem.getMxMcu();

			
			// On project change rcc is read before isClockSupported runs, because that check needs
			// rcc and the mcu just assigned above.
			if (evt.getPropertyName().equals("EventMxSystemChangeProject")) {
			    boolean fire=false;
				rcc = mcu.getRCCService();

			    if ( isClockSupported()){
					rcc.setSpecialparam();
					// A new model is created before initComponents, because the ClockTreeUI built
					// there takes this clockTree.
					clockTree = new ClockTree();	
					fire=true;
					
					initComponents();

					
					/*  if a new project is selected, store the configuration
					 *  if the property value is "EventMxSystemChangeProject" */
					if ( evt.getPropertyName().equals("EventMxSystemChangeProject") ){
						// Snapshot is taken right after the UI is built, so restoreClock later
						// returns to the freshly loaded configuration rather than to user edits.
						clockConfig=clockTreeUI.StoreConfig();	
						// The AdvancedSettings parameters are saved alongside the UI snapshot so
						// restoreClock can write both back.
						saveRccAdvancedParams();
					}
					
					if (fire){
						// Starts undo/redo tracking once the new tree exists, then refreshes the
						// outer clock view.
						MxSystem.MxFirePropertyChange("EventGuiStartUndoRedo", "don't care", "Never mind");
						clockConfigView.clockRefresh();
					}
					
				} else {
				    // Nulling both references makes the pin-event and end-of-load handlers below
				    // skip their work for unsupported MCUs.
				    clockTree=null;
				    clockTreeUI=null;
					initComponents();
				
				}
			}
			
			
			// Pin, mode and pinout events are handled only when the MCU supports HAL; their old
			// value carries the name of the IP that changed.
			if (     (evt.getPropertyName().equals("EventMcuDisableAllPeripherals")
			        || evt.getPropertyName().equals("EventMcuRestorePinOut")
					|| evt.getPropertyName().equals("EventMcuChangeMode")
					|| evt.getPropertyName().equals("EventMcuChangePin")
					|| evt.getPropertyName().equals("EventMcuConfiguredPin" ) 
				) && mcu.isHALSupported() ) {  
					String sourceIP = (String) evt.getOldValue();
					
					// A null or blank IP name, a missing rcc or a missing model means nothing is
					// refreshed.
					if (rcc != null &&  clockTree != null && ( sourceIP != null && !sourceIP.trim().equals("") ) ) {					
							// The refresh is queued on the event dispatch thread so it does not
							// run inside the firing of the event.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// Order matters: wait cursor and update flag first, then
									// required parameters, then elements, element states, labels
									// and TButton states, each model update before its GUI
									// counterpart, then a full clock check, and finally the flag,
									// cursor and undo/redo event are reset.
									zoomPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
									clockTreeUI.clockTreeUpdateOnGoing(true);	
									
									rcc.getAllRequiredRefParameters();
											
									//refresh all elements
									clockTree.updateElements();
									clockTreeUI.updateGuiElements();

									//refresh element states
									clockTree.updateElementsState();
									clockTreeUI.updateGuiElementState();

									//refresh labels
									clockTree.updateLabelsState();
									clockTreeUI.updateLabelsText();

									//refresh tButton states
									clockTree.updateTButtonsState();
									
									//Test all active elements and warn user if needed
                                    clockTree.checkClockState();
									
									clockTreeUI.clockTreeUpdateOnGoing(false);	
									zoomPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
									MxSystem.MxFirePropertyChange("EventGuiStartUndoRedo", "don't care", "Never mind");
	
	
								}
						});
					}
			}
			
			
			// After a configuration load the clock state is re-checked only when MCU, RCC service
			// and model all exist.
			if ( evt.getPropertyName().equals("EventGuiEndLoadConfig") 
					&& mcu != null
					&& rcc != null  
					&& clockTree != null ) {
		
			    clockTree.checkClockState();
			}
		}  
	}	
	
	public ClockTreeUI getClockTreeUI() {
		return clockTreeUI;
	}
	
	/**
	 * Requires rcc to be set and a readable image for the MCU's clock tree name; for a tree name N
	 * the .png file under plugins/clock/images/N is tried first, then the .jpg. Uses the mcu
	 * field, so mcu must be assigned before the call.
	 */
	private boolean isClockSupported(){
	    return rcc!=null 
	            && (
                new File(DbFinder.getFilePathLinkedToMcu("plugins/clock/images/" + mcu.getclockTreeName() + ".png")).canRead()
                || new File(DbFinder.getFilePathLinkedToMcu("plugins/clock/images/" + mcu.getclockTreeName() + ".jpg")).canRead()
                );
	}
	
	/**
	 * Every child is removed first, so each call replaces the whole content of this panel.
	 */
	private void initComponents() {
	   removeAll();
	        
		mcu =  MxSystem.getMxMcu();
	    
			if (isClockSupported()){
				// setInit(true) here and setInit(false) after the pane is added bracket the
				// building of the GUI on the RCC service.
				rcc.setInit(true);
				
				// A new ClockTreeUI is made on each call, dropping any earlier UI state while the
				// clockTree model is kept.
				clockTreeUI=new ClockTreeUI(clockTree,clockConfigView);
		
				setLayout(new BorderLayout());
				
				panel =  new JPanel();
				
				//zoomLabel==>main graph...
				panel.setLayout(new GridBagLayout());
				panel.setFocusable(true);
				// The background image comes from the same clock tree image file that
				// isClockSupported found readable.
				zoomPanel= new ZoomPanel(imageLoader.loadBCGImage(mcu),clockTreeUI,clockTree);
				panel.add(zoomPanel);
				panel.setBackground(STGraphicChart.WhiteBG.getColor());
	
				scrollPane=new STScrollPane(panel);
				scrollPane.setViewportView(panel);	
				// The drag listener is attached to the viewport, so mouse points are in viewport
				// coordinates and do not shift while the view scrolls.
				scrollPane.getViewport().addMouseListener(mouseAdapter);
				scrollPane.getViewport().addMouseMotionListener(mouseAdapter);
				scrollPane.setPreferredSize( panel.getPreferredSize());
				
				add(scrollPane, BorderLayout.CENTER);
				
				rcc.setInit(false);
				
				// Clears the parent panel's modified flag after the rebuild.
				clockConfigView.parentPanel.resetModified();
			}else{
    			// Fallback content; panel and scrollPane keep whatever they held before.
    			setLayout(new GridBagLayout());
    			zoomPanel=null;
    			add(new JLabel("Clock configuration not available for " + MxSystem.getMxMcu().getName()));
    		}
	}
	
	/**
	 * Needs clockConfig from a project change; the UI snapshot is restored first, then the saved
	 * advanced RCC parameters, and only then is the tree checked.
	 */
	public void restoreClock(){
		clockTreeUI.restoreClock(clockConfig);
		restorRccAdvancedParams();

		clockTreeUI.getClockTree().checkClockState();
	}


	/**
	 * For each in-use mode named AdvancedSettings, records every parameter's default value keyed
	 * by its toString(). The map is not cleared here, so keys from earlier calls remain unless the
	 * same key is written again.
	 */
	public void saveRccAdvancedParams(){
		for (int i = 0; i<rcc.getInUseRefModes().size(); i++) {
			String refMode=rcc.getInUseRefModes().get(i);
			if (refMode.equals("AdvancedSettings")) {
				for( int j = 0; j<rcc.getRefParameters(refMode).size(); j++) {
					RefParameter refParam=rcc.getRefParameters(refMode).get(j);
					String value=refParam.getDefaultValue();
					advancedRefParameters.put(refParam.toString(), value);
				}
			}
		}
	}
	
	
	/**
	 * Writes each saved value back through rcc under the key saved by saveRccAdvancedParams.
	 */
	public void restorRccAdvancedParams(){
		Iterator<Map.Entry<String, String>> entries = advancedRefParameters.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			rcc.setParameterValue(entry.getKey(), entry.getValue());
		}
	}
	
	/********** API for exterior *******************/
	public JPanel getPanel() {
		// Null until a supported initComponents has run.
		return panel;
	}
	
	/**
	 * The three zoom methods delegate to the shared static zoomPanel, which exists only after a
	 * supported build.
	 */
	public void zoomIn(){
		zoomPanel.zoomIn();
	}
	
	public void zoomOut(){
		zoomPanel.zoomOut();
	}
	
	public void noZoom(){
		zoomPanel.noZoom();
	}
	
	/********* BUILD THE SWING COMPONENTS *************************************************************************************/
	
	MouseAdapter mouseAdapter = new MouseAdapter() {
	   // Last mouse position seen, used as the anchor for the next drag step.
	   private final Point point = new Point();

	   @Override
		public void mouseDragged(MouseEvent e) {
	     // Pans opposite to the mouse: pressed at (100,50) and dragged to (90,50), the view
	     // position moves by (+10,0), so the content follows the pointer. The anchor is then moved
	     // to the new point so each event applies only its own increment.
	     JViewport viewPort = scrollPane.getViewport();
	     Point mousePoint = e.getPoint();
	     Point viewPoint = viewPort.getViewPosition();
	     viewPoint.translate(point.x - mousePoint.x, point.y - mousePoint.y);
	     panel.scrollRectToVisible(new Rectangle(viewPoint, viewPort.getSize()));
	     point.setLocation(mousePoint);
	   }

	   @Override
		   public void mousePressed(MouseEvent e) {
	     // Gives the panel focus and sets the drag anchor where the press happened.
	     panel.requestFocus();
	     point.setLocation(e.getPoint());
	   }

	   @Override
		   public void mouseReleased(MouseEvent e) {

	   }
	 };

	public void centerDisplay(){
		// Runs later on the event dispatch thread, reading the viewport and scroll bars at that
		// time.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				final Rectangle bounds = scrollPane.getViewport().getViewRect();

				//center horizontally
				JScrollBar horizontal = scrollPane.getHorizontalScrollBar();
				// Sets the scroll bar so the visible part sits in the middle: maximum 2000 and
				// view width 800 give a value of 600.
				horizontal.setValue((horizontal.getMaximum() - bounds.width) / 2);

				//center vertically
				JScrollBar vertical = scrollPane.getVerticalScrollBar();
				vertical.setValue((vertical.getMaximum() - bounds.height) / 2);

			}
		});
	}
	
	/**
	 * Returns null when no clock tree is shown. The image is 20 pixels wider than the zoom panel
	 * and the same height; the full area is filled before printAll draws the panel over it.
	 */
	public RenderedImage getClockTreeImage() {
		if (zoomPanel != null) {
			int outputImgWidth = zoomPanel.getSize().width + 20;
			int outputImgHeight = zoomPanel.getSize().height;
			
			BufferedImage bufferedImage = new BufferedImage( outputImgWidth,outputImgHeight,
															 BufferedImage.TYPE_INT_RGB
														   );
			
			Graphics2D g2d = bufferedImage.createGraphics();
			
			g2d.setBackground(STGraphicChart.WhiteBG.getColor());
			
			
			g2d.fillRect(0,0,outputImgWidth,outputImgHeight);
			
			zoomPanel.printAll(g2d);
			
			return bufferedImage;
		}
		
		return null;
	}
	
	/***************Issues and clock resolution******************************************************************************************/
	public void resolveClockIssues()
	{
		// i counts passes; the loop ends with while(++i<2), so the stages run at most twice (i = 0
		// and i = 1), stopping early on cancellation.
		int i = 0;
	    // Fetched once before the loop; both passes and the final isEmpty test use this same set
	    // object.
	    HashSet<Element> erronousElements=clockTree.getErronousElement();
		
		// User values are recorded before any change so that a cancelled run can put them back.
		saveUserElementValue();

		do
		{
			// A pass does nothing when the set is empty.
			if(!erronousElements.isEmpty())
			{
				
	
				//enable refreshing
				rcc.refreshing(true);
				//resolve variated sources (for instance: HSE)
				resolveErroneousVariedSources(erronousElements);
				// After each stage the worker is checked; on cancellation refreshing is switched
				// off before leaving the loop, so it is never left on.
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
				// Stage order: varied sources, pixel clocks, fractional elements, HCLK, other
				// active outputs, multiplexers, prescalers/multipliers, and then outputs by
				// adjusting their preceding element.
				resolveErroneousPixelClock(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
				//resolve fractional elements (for instance: clock doublers)
				resolveErroneousFractionalElements(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
				//resolve HCLK
				resolveErroneousHCLK(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}

				//resolve active outputs
				resolveErroneousActiveOutputs(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
				
				//find multiplexers corresponding to constraints
				resolveErroneousMuliplexers(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
					
				//find Prescalers / Multipliers corresponding to constraints
				resolveErroneousArithmeticOperators(erronousElements);
					
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}

				//cross resolve remaining errors
				resolveErroneousOutputs(erronousElements);
				if(currentSW.isCancelled())
				{
					//disable refreshing
					rcc.refreshing(false);
					break;
				}
				
				//update
				clockConfigView.clockRefresh();
				
				//disable refreshing
				rcc.refreshing(false);
			
				if(currentSW.isCancelled())
				{
					break;
				}
			}
		}
		while(++i<2);
		// The RCC frequency update event is fired from the worker's background thread, and the
		// block diagram refresh is fired in done() once that finishes.
		SwingWorker<String,String> worker=new SwingWorker<String, String>() {

			@Override
			protected String doInBackground() throws Exception {
				MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC","Never Mind");
				return "";
			}
			
			@Override
			protected void done() {
				MxSystem.MxFirePropertyChange("EventGuiRefreshIPState","BlockDiagram","Never Mind");
				super.done();
			}
		};
		// Needs currentSW to be set, as the launchers do before this runs. When not cancelled, the
		// follow-up worker starts and an error message appears if errors remain; when cancelled,
		// the values saved at the start are restored.
		if(!currentSW.isCancelled())
		{
			
			worker.execute();
			if(!erronousElements.isEmpty())
			{
				JOptionPane.showMessageDialog(null, rp_NoSolution,
						rp_windowTitle, JOptionPane.ERROR_MESSAGE);
			} 
			
		}
		else
		{
			resotreUserElementValues();
		}
	}
	
	public void lockSecureResources() {
		clockTree.lockSecureResources();
	}
	
	public void UnlockSecureResources() {
		clockTree.UnlockSecureResources();
	}
	
	/**
	 * Each erroneous varied source has its parameter displayed at its maximum string value, and
	 * the resulting parameter value becomes the source frequency.
	 */
	public void resolveErroneousVariedSources(HashSet<Element> erroneousElements){
		for (Element element : getErronousVariedSources(erroneousElements)) {
			if(currentSW.isCancelled())
			{
				break;
			}
			VariedSource variedSource=(VariedSource) element;
			variedSource.getRefParameter();
			rcc.setParameterDisplayValue(variedSource.getRefParameterName(), variedSource.getParameterMaxStringValue());
			variedSource.setSourceFrequency(variedSource.getParameterValue());

		}

	}
	
	/**
	 * Handles only active outputs whose parameter is HCLKFreq_Value or HPREFreq_Value, trying the
	 * display maximum, then the display minimum, then each integer between them.
	 */
	public void resolveErroneousHCLK(HashSet<Element> erroneousElements)
	{
		//get erroneous ActiveOutput
		for (Element element: getErroneousActiveOutputs(erroneousElements))
		{
			if(currentSW.isCancelled())
			{
				break;
			}
			
			ActiveOutput activeOutput = (ActiveOutput) element;
			
			//search HCLK
			RefParameter refParameter = activeOutput.getRefParameter();
			if (refParameter.getName().equals("HCLKFreq_Value")
			 |	refParameter.getName().equals("HPREFreq_Value")
				)	{
			
				//resolve at maximum
				if (!activeOutput.findClockSolution(refParameter.getDisplayMax(), currentSW))
				{
					
					
					//resolve at min
					if (!activeOutput.findClockSolution(refParameter.getDisplayMin(), currentSW))
					{
						// The cast truncates: a maximum of 72.5 becomes 72, so the brute-force
						// loop tries up to 71. With min 0 and max 4 the order tried is 4, 0, 1, 2,
						// 3, stopping at the first success or on cancellation.
						int MaxFreq = (int)refParameter.getDisplayMax();
						// A negative minimum is clamped to 0 before the loop starts at min + 1.
						int MinFreq = (int)Math.max(refParameter.getDisplayMin(), 0); // from 0 when there is no minimum
					
						//resolve by brute force approach
						for(int i = MinFreq + 1;
							i < MaxFreq && !currentSW.isCancelled() && !activeOutput.findClockSolution(i, currentSW) ;
							i++);
					}
				}										
			}
		}
	}
	
	public void resolveErroneousFractionalElements(HashSet<Element> erroneousElements){
		for (Element element : getErroneousFractionalElements(erroneousElements)) 
		{
			


					if(currentSW.isCancelled())
					{
						break;
					}
					
					Fractional fractional = (Fractional) element;
					
					//get fract RefParameter
					RefParameter refParameter = fractional.getRefParameter();
					
					
					// The fractional parameter is set to its minimum display string, and that
					// parameter's value is then applied to the element.
					rcc.setParameterDisplayValue(fractional.getRefParameterName(), refParameter.getMinString());
					//find solution corresponding to the displayed value
					fractional.SetFractional(new Double((fractional.getParameterValue())));
				
		
				
					
		}

	}

	public void resolveErroneousPixelClock(HashSet<Element> erroneousElements){
		for (Element element : getErroneousPixelClockElements(erroneousElements)) 
		{
			PixelClockSource pixelClockElement = (PixelClockSource) element;
			// Only pixel clock sources whose parameter is set are resolved; this stage does not
			// poll cancellation.
			if(pixelClockElement.ckeckParameterIsSet())
				 pixelClockElement.resolveErroneousValue();			
		}
	}

	/**
	 * Picks a target per active output: HCLKFreq_Value is skipped, USB-type outputs aim at 48 MHz,
	 * list parameters in MHz or KHz try their listed values, and anything else accepts any
	 * solution between the display minimum and maximum.
	 */
	public void resolveErroneousActiveOutputs(HashSet<Element> erroneousElements)
	{
		//get erroneous ActiveOutput
		for (Element element: getErroneousActiveOutputs(erroneousElements))
		{
			if(currentSW.isCancelled())
			{
				break;
			}
			
			ActiveOutput activeOutput = (ActiveOutput) element;
			
			//get outputMaxFreq
			RefParameter refParameter = activeOutput.getRefParameter();
			
			//HCLK already treated --> continue
			if (refParameter.getName().equals("HCLKFreq_Value"))
			{
				continue;
			}
			//solve at 48MHz for USB
			if (refParameter.getName().equals("USBFreq_Value")
			  |	refParameter.getName().equals("48MHZClocksFreq_Value")
				)
				{
					double usbFreq = 48.0;
					// A failed search only breaks the loop when the worker is cancelled; otherwise
					// the next output is tried.
					if (!activeOutput.findClockSolution(usbFreq, currentSW))
					{													
						if(currentSW.isCancelled())
						{															
							break;
						}
					}												
				}
			else if (activeOutput.getRefParameter().getType().equals("list") &&  
					(activeOutput.getRefParameter().getUnit().equals("MHz")
					 |activeOutput.getRefParameter().getUnit().equals("KHz"))
					) 
			{
				// Listed values are tried in order and the first success is kept; each value
				// string or comment used must parse as a number, or parseDouble throws.
				List<RefParameter.ParamValue> values = activeOutput.getRefParameter().getPossibleValues(); 
				double possibleValue = 0;
				if (values != null) {
					for (int i= 0; i<values.size(); i++) {
						//we need the register value for the STMP15 USBPHY for plls lock, not the MHz of it.
						if (refParameter.getName().equals("USBPHYFreq_Value") 
							&& MxSystem.getMxMcu().getName().startsWith("STM32MP")) {
							// For USBPHYFreq_Value on MCUs whose name starts with the prefix
							// tested above, the raw value is used instead of the comment.
							possibleValue = Double.parseDouble(values.get(i).getValue());
						}else {
							possibleValue = Double.parseDouble(values.get(i).getComment());
						}
						
						boolean searchOk = activeOutput.findClockSolution(possibleValue, currentSW);
					    // Cancellation ends the scan as if the search had succeeded.
					    searchOk |= currentSW.isCancelled();
						if (searchOk ){
							break;
						}
					}
				}
			} 
			else
			{
				//resolve anywhere between min and max
				if (!activeOutput.findClockAnySolution(refParameter.getDisplayMin(), 
													   refParameter.getDisplayMax(), 
													   currentSW)
					)
				{
					if(currentSW.isCancelled())
					{															
						break;
					}
										
				}
			}
				
				
		}
	}

	/**
	 * For each erroneous multiplexer, inputs fed by enabled elements are selected one by one until
	 * the multiplexer is no longer erroneous; if none works, the last enabled input stays
	 * selected. This stage does not poll cancellation.
	 */
	public void resolveErroneousMuliplexers(HashSet<Element> erroneousElements)
	{
		for (Element element: getErronousMultiplexers(erroneousElements))
		{
			Multiplexer multiplexer = (Multiplexer) element;
			
			for (InputConnection input: multiplexer.getInputsForType())
			{
				if (input.getFromElement().isEnabled())
				{
					multiplexer.setSelectedInput(input);
					if (!multiplexer.isErronousMultiplexer())
					{
						break;																																					
					}
				}
			}												
		}
	}

	/**
	 * Reads the allowed frequency from the operator's constraint message in one of three forms (a
	 * range, an exact "Only" value or an upper bound) and selects the first value in getValues
	 * order whose resulting frequency fits. Messages matching none of the forms are left
	 * untouched.
	 */
	public void resolveErroneousArithmeticOperators(HashSet<Element> erronousElements)
	{
		for (Element element: getErronousArithmeticOperator(erronousElements))
		{

			if(currentSW.isCancelled())
			{
				break;
			}
							
			ArithmeticOperator arithmeticOperator = (ArithmeticOperator) element;
			
			//get RefParameter
			RefParameter refParameter = arithmeticOperator.getRefParameter();
			
			String constraintMessage = arithmeticOperator.getConstraintsMessage();					
			// Input frequency is in Hz and is divided by 1,000,000 below, so candidate frequencies
			// are compared in MHz.
			double inputFrequency = arithmeticOperator.getInput().getSignal().getSignalFrequency();
			double minFrequency = 0, maxFrequency = 0;
			double frequency,value;
			if (constraintMessage.contains(">=")
					&& (constraintMessage.contains("=&lt;")|| constraintMessage.contains("=<"))
					)
			{
				// The minimum is the text before the first "MHz" after ">= ", and the maximum is
				// the text between the first ";" and the last "MHz". The tail "4 MHz;16 MHz" gives
				// 4 and 16; in the escaped form the ";" ending "&lt;" serves as the separator.
				String[] message = constraintMessage.split(">= ");
				int indexFirstMHz = message[1].indexOf("MHz");
				int indexOfSeparator = message[1].indexOf(";");
				int indexLastMHZ = message[1].lastIndexOf("MHz");
				minFrequency = Double.parseDouble(message[1].substring(0, indexFirstMHz).trim());
				maxFrequency = Double.parseDouble(message[1].substring(indexOfSeparator + 1, indexLastMHZ).trim());
											
				for (int i=0; i < arithmeticOperator.getValues().size() && !currentSW.isCancelled(); i++) {
					value = arithmeticOperator.getValues().get(i);
					// "X" multiplies the input by the value, adding the fractional input's output
					// frequency for MultiplicatorFractional; any other sign divides. An 8 MHz
					// input with divider values 1, 2, 4 gives 8, 4, 2, so with range 4..16 the
					// value 1 is picked first.
					if(arithmeticOperator.getOperatorSign().equals("X"))
					{
						if(element instanceof MultiplicatorFractional)
							frequency=(inputFrequency/1000000)*(value+((MultiplicatorFractional) element).getInputFract().getOutputFrequency());
						else
							frequency=(inputFrequency/1000000)*value;
					}
					else
						frequency=(inputFrequency/1000000)/value;
					
						if(frequency >= minFrequency
							&& frequency <= maxFrequency)
						{																						
							arithmeticOperator.setSelectedValue(value);
						
							clockConfigView.clockRefresh();
							break;
						}
				}
			}
			else if (!constraintMessage.contains("=&lt;") 
					 && !constraintMessage.contains("=<")
					 && constraintMessage.contains("Only")
					 && constraintMessage.contains("could be used")
					)
			{
				// The exact form takes the number before the first "MHz" after "Only "; "Only 48
				// MHz could be used" gives 48, met by an 8 MHz input with multiplier 6.
				String[] message = constraintMessage.split("Only ");
				int indexFirstMHz = message[1].indexOf("MHz");
				minFrequency = Double.parseDouble(message[1].substring(0, indexFirstMHz).trim());
				
				for (int i=0; i < arithmeticOperator.getValues().size() && !currentSW.isCancelled(); i++) {
					value = arithmeticOperator.getValues().get(i);
					if(arithmeticOperator.getOperatorSign().equals("X"))
					{
						if(element instanceof MultiplicatorFractional)
							frequency=(inputFrequency/1000000)*(value+((MultiplicatorFractional) element).getInputFract().getOutputFrequency());
						else
							frequency=(inputFrequency/1000000)*value;
					}
					else
						frequency=(inputFrequency/1000000)/value;
					
						// The comparison is exact on doubles, so only a computed frequency equal
						// to the parsed number is accepted.
						if(frequency == minFrequency)
						{																						
							arithmeticOperator.setSelectedValue(value);
						
							clockConfigView.clockRefresh();
							break;
						}
			}
				
			}
			else if (constraintMessage.contains("=&lt;")
					 || constraintMessage.contains("=<")
					)
			{
				
				String[] message;
				// The escaped form is used for splitting when it occurs after the start of the
				// message; otherwise the plain "=<" form is used.
				if (constraintMessage.indexOf("=&lt;") > 0)
				{
					message = constraintMessage.split("=&lt;");
				}
				else
				{
					message = constraintMessage.split("=<");
				}
				int indexFirstMHz = message[1].indexOf("MHz");
				minFrequency = 0;
				
				// For the RTC-from-HSE parameter the bound is fixed at 1 MHz and must be met
				// exactly; all other operators accept the first value at or below the parsed
				// bound.
				boolean isRTCFromHSE = "RCC_RTC_Clock_Source_FROM_HSE".equals(refParameter.getName());
				if(isRTCFromHSE){
					// special management: impose directly a 1MHz required frequency
					// to find a valid mcu configuration
					minFrequency=1.0;
				}else{
					minFrequency = Double.parseDouble(message[1].substring(0, indexFirstMHz).trim());
				}
				
				for (int i=0; i < arithmeticOperator.getValues().size() && !currentSW.isCancelled(); i++) {
					value = arithmeticOperator.getValues().get(i);
					if(arithmeticOperator.getOperatorSign().equals("X"))
					{
						if(element instanceof MultiplicatorFractional)
							frequency=(inputFrequency/1000000)*(value+((MultiplicatorFractional) element).getInputFract().getOutputFrequency());
						else
							frequency=(inputFrequency/1000000)*value;
					}
					else
						frequency=(inputFrequency/1000000)/value;
					
					//in case of RTC / HSE we need to found exactly minFrequency -> equals
					//in any other case we can be less than that max
						if((frequency <= minFrequency && ! isRTCFromHSE) || (frequency == minFrequency && isRTCFromHSE))
						{																						
							// Example: bound 36 with a 72 MHz input and divider values 1, 2
							// rejects 72 and selects 2, giving 36.
							arithmeticOperator.setSelectedValue(value);
						
							clockConfigView.clockRefresh();
							break;
						}
				}
				
					
			}
		}
	}
	

	/**
	 * For each erroneous output, the element just before it is varied (multiplexer inputs fed by
	 * enabled elements, or every operator value in order) until the output's constraints pass; if
	 * none passes, the last value tried remains. This stage does not poll cancellation.
	 */
	public void resolveErroneousOutputs(HashSet<Element> erronousElements)
	{
		for (Element element: getErronousOutputs(erronousElements))
		{
			Output output = (Output) element;
			if (output.getPreviousSelectedElement() instanceof Multiplexer)
			{
				Multiplexer multiplexer = (Multiplexer) output.getPreviousSelectedElement();
				for (InputConnection input: multiplexer.getInputsForType())
				{
					if (input.getFromElement().isEnabled())
					{
						multiplexer.setSelectedInput(input);
						if (output.getCheckedConstraints())
						{
							break;
						}
					}
				}
			}		
			else if (output.getPreviousSelectedElement() instanceof ArithmeticOperator)
			{
				ArithmeticOperator arithmeticOperator = (ArithmeticOperator) output.getPreviousSelectedElement();
				double value;
				for (int i=0; i < arithmeticOperator.getValues().size(); i++)
				{
					value = arithmeticOperator.getValues().get(i);
					arithmeticOperator.setSelectedValue(value);
					if (output.getCheckedConstraints())
					{
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Each of these filters returns a new set holding the given set's elements of one type and
	 * leaves the input unchanged. HashSet iteration order is unspecified, so the order in which
	 * same-type elements are resolved is not fixed.
	 */
	public HashSet<Element> getErroneousActiveOutputs(HashSet<Element> erronousElements){
		HashSet<Element> erronousActiveOutput = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof ActiveOutput) {
				erronousActiveOutput.add(element);
			}
		}
		return erronousActiveOutput;
	}

	public HashSet<Element> getErroneousFractionalElements(HashSet<Element> erronousElements){
		HashSet<Element> erronousFractional = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof Fractional) {
				erronousFractional.add(element);
			}
		}
		return erronousFractional;
	}
	
	public HashSet<Element> getErroneousPixelClockElements(HashSet<Element> erronousElements) {		
		HashSet<Element> erronousPixelClock = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof PixelClockSource) {
				erronousPixelClock.add(element);
			}
		}
		return erronousPixelClock;
	}
	
	public HashSet<Element> getErronousMultiplexers(HashSet<Element> erronousElements) {		
		HashSet<Element> erronousMultiplexer = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof Multiplexer) {
				erronousMultiplexer.add(element);
			}
		}
		return erronousMultiplexer;
	}
	
	public HashSet<Element> getErronousVariedSources(HashSet<Element> erronousElements) {		
		HashSet<Element> erronousVariedSources = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof VariedSource) {
				erronousVariedSources.add(element);
			}
		}
		return erronousVariedSources;
	}

	public HashSet<Element> getErronousArithmeticOperator(HashSet<Element> erronousElements) {		
		HashSet<Element> erronousArithmeticOperator = new HashSet<Element>();
		for (Element element: erronousElements)
		{
			if (element instanceof ArithmeticOperator)
			{
				erronousArithmeticOperator.add(element);
			}
		}
		return erronousArithmeticOperator;
	}
	
	public HashSet<Element> getErronousOutputs(HashSet<Element> erronousElements) {		
		HashSet<Element> erronousOutputs = new HashSet<Element>();
		for (Element element: erronousElements) {
			if (element instanceof Output) {
				erronousOutputs.add(element);
			}
		}
		return erronousOutputs;
	}


	/**
	 * One Cancel button is shared by every progress dialog, and it always acts on the worker
	 * currently stored in currentSW.
	 */
	private JButton stopButton = new JButton(new AbstractAction("Cancel") {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// cancel(true) also interrupts the worker thread; the 3000 ms sleep then holds the
			// thread delivering this action, so the worker's done() and the dialog disposal wait
			// until the pause ends.
			if(!currentSW.isDone())
			{
				currentSW.cancel(true);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException ex) {
					log.error("interrupted");
				}
			}
		}
	});

	
	/**
	 * A new worker replaces currentSW before it starts. execute is called before setVisible, so
	 * the work is already running when the dialog appears, and done() disposes the dialog whether
	 * the run finished, failed or was cancelled.
	 */
	void resolveIssues(){
		final processingBarDialog dialogProgress =  new processingBarDialog(stopButton, MicroXplorer.getIMainFrame().getRootFrame());
		currentSW = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				resolveClockIssues();	
				return null;
			}

			@Override
			protected void done() {
				dialogProgress.dispose();
			}
		};
		currentSW.execute();
		dialogProgress.setVisible(true);
	}

	
	/**
	 * Same dialog and worker pattern as resolveIssues, running the model's secure-resource
	 * locking.
	 */
	void lockSecureElements() {
		final processingBarDialog dialogProgress =  new processingBarDialog(stopButton, MicroXplorer.getIMainFrame().getRootFrame());
		currentSW = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				lockSecureResources();	
				return null;
			}

			@Override
			protected void done() {
				dialogProgress.dispose();
			}
		};
		currentSW.execute();
		dialogProgress.setVisible(true);
	}
	
	/**
	 * Same pattern again, running the unlocking.
	 */
	void UnlockSecureElements() {
		final processingBarDialog dialogProgress =  new processingBarDialog(stopButton, MicroXplorer.getIMainFrame().getRootFrame());
		currentSW = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				UnlockSecureResources();	
				return null;
			}

			@Override
			protected void done() {
				dialogProgress.dispose();
			}
		};
		currentSW.execute();
		dialogProgress.setVisible(true);
	}
	
	/**
	 * Rebuilds the components, then looks for the AHBOutput element and searches for the HCLK
	 * frequency from the given service, falling back to HPREFreq_Value. The value is in Hz, so
	 * "72000000" becomes 72.0 MHz. A failed search restores the stored clock; APB prescalers are
	 * imported only after a success.
	 */
	public boolean importConfig(RCCService initialRCCService) {
		boolean successSearch = false;
		initComponents();
		//search HCLK
		String searchFreqValue = initialRCCService.getParameterValue("HCLKFreq_Value", null);
		if (searchFreqValue == null) {
			searchFreqValue = initialRCCService.getParameterValue("HPREFreq_Value", null);
		}
		
		for (int i=0; i < clockTreeUI.getAllGuiElements().size(); i++) {
			if (clockTreeUI.getAllGuiElements().get(i) instanceof ActiveOutputUI) {
				ActiveOutputUI activeOutputUI = (ActiveOutputUI) clockTreeUI.getAllGuiElements().get(i);
				if (activeOutputUI.activeOutput.getElementName().equals("AHBOutput")) {
					try {
						double frequencyMHz = Double.parseDouble(searchFreqValue) / 1000000;
						successSearch = activeOutputUI.searchFrequencyImport(frequencyMHz);
					}catch(NumberFormatException | NullPointerException e) { // not a number, or neither HCLK nor HPRE is given
						successSearch = false;
					}
					if (!successSearch) {
						restoreClock();
					}
				}	
			}
		}
		if (successSearch) {
			importApbPrescaler(initialRCCService);
		}
		clockTree.checkClockState();
		MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC","Never Mind");
		return successSearch;
	}

	/**
	 * Same search on AHBOutput, but the value is already in MHz ("72" gives 72.0), and APB
	 * prescalers are not imported.
	 */
	public boolean importConfig(String searchFreqValue) {
		boolean successSearch = false;
		initComponents();
		for (int i=0; i < clockTreeUI.getAllGuiElements().size(); i++) {
			if (clockTreeUI.getAllGuiElements().get(i) instanceof ActiveOutputUI) {
				ActiveOutputUI activeOutputUI = (ActiveOutputUI) clockTreeUI.getAllGuiElements().get(i);
				if (activeOutputUI.activeOutput.getElementName().equals("AHBOutput")) {
					try {
						double frequencyMHz = Double.parseDouble(searchFreqValue);
						successSearch = activeOutputUI.searchFrequencyImport(frequencyMHz);
					}catch(NumberFormatException e) {
						successSearch = false;
					}
					if (!successSearch) {
						restoreClock();
					}
				}	
			}
		}
		clockTree.checkClockState();
		MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC","Never Mind");
		return successSearch;
	}
	
	/**
	 * Reads the APB1/APB2 divider values and their parameters from the source service, maps each
	 * raw value to its listed comment, and sets the model's numeric elements named APB1Prescaler
	 * and APB2Prescaler from that comment. A comment that is not a number makes the Double
	 * constructor throw.
	 */
	private void importApbPrescaler(RCCService initialRCCService) {
		String APB2Value = initialRCCService.getParameterValue("APB2CLKDivider", null);
		String APB1Value = initialRCCService.getParameterValue("APB1CLKDivider", null);

		RefParameter refAPB2 = initialRCCService.getRefParameter("APB2CLKDivider");
		RefParameter refAPB1 = initialRCCService.getRefParameter("APB1CLKDivider");

		String APB2PrescalerValue = null;
		String APB1PrescalerValue = null;

		if (refAPB2 != null && APB2Value != null) {
			APB2PrescalerValue = getPrescalerValue(APB2Value, refAPB2);
		}

		if (refAPB1 != null && APB1Value != null) {
			APB1PrescalerValue = getPrescalerValue(APB1Value, refAPB1);
		}
		Element currentElement;
		for (int i=0; i < clockTree.getElements().size(); i++) {
			currentElement = clockTree.getElements().get(i);
			if (currentElement instanceof NumericElement) {
				NumericElement currentNumElement = (NumericElement) currentElement;
				if (currentElement.getElementName().equals("APB2Prescaler") && APB2PrescalerValue != null) {
					double prescalerValue = new Double(APB2PrescalerValue);
					currentNumElement.setValue(prescalerValue);
				}
				if (currentElement.getElementName().equals("APB1Prescaler") && APB1PrescalerValue != null) {
					double prescalerValue = new Double(APB1PrescalerValue);
					currentNumElement.setValue(prescalerValue);
				}
			}
		}
	}

	/**
	 * Only list-type parameters are mapped; it returns the comment of the first possible value
	 * equal to the given raw value, and null when nothing matches or the type is not list.
	 */
	private String getPrescalerValue(String parameterValue, RefParameter refParameter) {
		if (refParameter.getType().equals("list")) {
			List<RefParameter.ParamValue> possibleValues = refParameter.getPossibleValues();
			for (RefParameter.ParamValue possibleValue : possibleValues) {
				if (parameterValue.equals(possibleValue.getValue())) {
					return possibleValue.getComment();
				}
			}
		}
		return null;
	}

	/**
	 * Records, per element: an operator's current value, a multiplexer's selected input reference
	 * value, or the output frequency as a Double string for ActiveOutput and Output. Other element
	 * types get no entry, and the map is never cleared, so earlier entries stay.
	 */
	public void saveUserElementValue(){
	        Iterator<Element> it=clockTree.getElements().iterator();
            while(it.hasNext()){
                Element element=it.next();
                if(element!=null){
		        RefParameter refparam=element.getRefParameter();
                        MxSystem.getMxMcu().getRCCService().getParameterValue(refparam);
                        if(element instanceof ArithmeticOperator){
                            ArithmeticOperator arithmeticOperator=(ArithmeticOperator) element;
                            userValues.put(element,arithmeticOperator.getValue());
                        }else if(element instanceof Multiplexer){
                            Multiplexer multiplexer=(Multiplexer) element;
                            userValues.put(element, multiplexer.getSelectedInput().getRefValue());
                        }else if(element instanceof ActiveOutput|element instanceof Output){
                            String outputFreq=new Double(element.getOutputFrequency()).toString();
                            userValues.put(element, outputFreq);
                        }
                }
            }
	}
	
	/**
	 * Puts back the strings saved by saveUserElementValue. NumericElement, ActiveOutput and Output
	 * elements need a saved entry, since Double.parseDouble throws on null.
	 */
	public void resotreUserElementValues() {
                Iterator<Element> it=clockTree.getElements().iterator();
                while(it.hasNext()){
                    Element element=it.next();
                    if(element!=null){
                        String currentParameterValue=userValues.get(element);
                        if(element instanceof NumericElement){
                            NumericElement currentNumElement=(NumericElement) element;
                            Double currentNumValue=Double.parseDouble(currentParameterValue);                                            
                            if(currentNumElement.getValuesType().equals(Integer.class)){
                                // Integer-typed elements are truncated: a saved 2.7 becomes 2, and
                                // 4.0 becomes 4.
                                currentNumElement.setValue(new Integer(currentNumValue.intValue()));
                            }else
                                currentNumElement.setValue(currentNumValue);
                        }
                        if(element instanceof Multiplexer){
                            Multiplexer multiplexer=(Multiplexer) element;
                            InputConnection selectedInput=null;
                            List<InputConnection> inputs=multiplexer.getInputsForType();
                            // The loop does not stop at a match, so when several inputs share the
                            // saved reference value the last one wins; with no match the
                            // multiplexer is left as it is.
                            for(int i=0;i<inputs.size();i++){
                                if(inputs.get(i).getRefValue().equals(currentParameterValue))
                                                selectedInput=inputs.get(i);
                                }
                            if(selectedInput!=null){
                                multiplexer.setSelectedInput(selectedInput);
                                multiplexer.setParameterValue(selectedInput);
                            }
                        }
                        
                        if(element instanceof ActiveOutput){
                            ActiveOutput activeOutput=(ActiveOutput) element;
                            Double currentNumValue=Double.parseDouble(currentParameterValue);
                            activeOutput.setOutputFrequency(currentNumValue);
                            activeOutput.setParameterValue(currentNumValue.toString());
                        }
                        if(element instanceof Output){
                            Output output=(Output) element;
                            Double currentNumValue=Double.parseDouble(currentParameterValue);
                            output.setOutputFrequency(currentNumValue);
                            output.setParameterValue(currentNumValue.toString());
                        }
                             
                    }
                }
                // TButton states are refreshed only after every element has been restored.
                Iterator<TButton> buttonIterator = clockTree.getTButtons().iterator();
                while(buttonIterator.hasNext()){
                         TButton button = buttonIterator.next();
                         button.updateStateSelected();
                         
                 }
                
        }
	
	
	/**
	 * Like the String import, but targets the ActiveOutputUI whose element name equals refName;
	 * the value is taken as MHz, and a failed search restores the stored clock.
	 */
	boolean searchFreq(String value, String refName) {
		boolean successSearch = false;
		initComponents();
		for (int i = 0; i < clockTreeUI.getAllGuiElements().size(); i++) {
			if (clockTreeUI.getAllGuiElements().get(i) instanceof ActiveOutputUI) {
				ActiveOutputUI activeOutputUI = (ActiveOutputUI) clockTreeUI.getAllGuiElements().get(i);
				if (activeOutputUI.activeOutput.getElementName().equals(refName)) {
					try {
						double frequencyMHz = Double.parseDouble(value);
						successSearch = activeOutputUI.searchFrequencyImport(frequencyMHz);
					} catch (NumberFormatException e) {
						successSearch = false;
					}
					if (!successSearch) {
						restoreClock();
					}
				}
			}
		}
		clockTree.checkClockState();
		MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
		return successSearch;
	}
}
