package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockConfigurationView;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.DistinctValsSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Divisor;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.FixedSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplicator;
import com.st.microxplorer.plugins.clock.model.clocktree.MultiplicatorFractional;
import com.st.microxplorer.plugins.clock.model.clocktree.Output;
import com.st.microxplorer.plugins.clock.model.clocktree.PixelClockSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Tree;
import com.st.microxplorer.plugins.clock.model.clocktree.VariedSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

/**
 * Builds one GUI object per clock tree element plus the labels and toggle buttons, keeps them in
 * step with the model, and snapshots or restores the user-editable settings.
 */
public class ClockTreeUI {

	/**
	 * Kind codes passed to ElementSave to choose which fields it captures; they have meaning only
	 * inside this class.
	 */
	private final int MULTIPLEXER_ELT_ENUM = 1;
	private final int VARIEDSOURCE_ELT_ENUM = 2;
	private final int DIVISOR_ELT_ENUM = 3;
	private final int MULTIPLICATOR_ELT_ENUM = 4;
	private final int ACTIVEOUTPUT_ELT_ENUM = 5;
	private final int DISTINCTVALSSOURCE_ELT_ENUM = 6;
	private final int MULTIPLICATOR_FRAC_ELT_ENUM = 7;
	private final int FRACTIONAL_ELT_ENUM = 8;
	private final int PIXEL_ELT_ENUM = 9;

	private ClockTree clockTree;
	private Tree tree;
	/**
	 * Raw list of element UIs in tree order; callers tell them apart with instanceof.
	 */
	private ArrayList allGuiElements = new ArrayList();
	private List<TButtonUI> buttonsUI = new ArrayList<TButtonUI>();
	private List<LabelUI> labelsUI = new ArrayList<LabelUI>();
	private ClockConfigurationView clockConfig;
	private boolean updateOnGoing;

	/**
	 * Constructor allowing creating of the SourceUI, MultiplexerUI, ActiveOutputUI, OutputUI,
	 * PixelClockSourceUI, FractionalUI, VariedSourceUI from the learnt clock
	 * tree.
	 * 
	 * @param _clockTree
	 * @param _clockConfig
	 */
	public ClockTreeUI(ClockTree _clockTree, ClockConfigurationView _clockConfig) {

		this.clockTree = _clockTree;
		this.clockConfig = _clockConfig;

		this.tree = this.clockTree.getTree();

		// The RCC service is flagged as refreshing for the whole build and cleared at the end.
		MxSystem.getMxMcu().getRCCService().refreshing(true);

		// A null element list builds no element UIs; labels and buttons are still created.
		List<Element> clockElementList = tree.getAllElements();
		if (clockElementList != null) {
			Iterator<Element> it = clockElementList.iterator();
			Element currentElement;
			while (it.hasNext()) {
				currentElement = it.next();
				// The first matching type wins, and an element of none of these types gets no GUI
				// object. FixedSource and Output UIs get no back-reference; ActiveOutput UIs get
				// the configuration view instead.
				if (currentElement instanceof FixedSource) {
					FixedSourceUI fixedSourceUI = new FixedSourceUI(
							(FixedSource) currentElement);
					allGuiElements.add(fixedSourceUI);
				} else if (currentElement instanceof VariedSource) {
					VariedSourceUI variedSourceUI = new VariedSourceUI(
							(VariedSource) currentElement);
					variedSourceUI.setClockUI(this);
					allGuiElements.add(variedSourceUI);
				} else if (currentElement instanceof Fractional) {
					FractionalUI fractionalUI = new FractionalUI(
							(Fractional) currentElement);
					fractionalUI.setClockUI(this);
					allGuiElements.add(fractionalUI);
				} else if (currentElement instanceof PixelClockSource) {
					PixelClockSourceUI pixelClockSourceUI = new PixelClockSourceUI(
							(PixelClockSource) currentElement);
					pixelClockSourceUI.setClockUI(this);
					allGuiElements.add(pixelClockSourceUI);
				} else if (currentElement instanceof DistinctValsSource) {
					DistinctValsSourceUI distinctValsSourceUI = new DistinctValsSourceUI(
							(DistinctValsSource) currentElement);
					distinctValsSourceUI.setClockUI(this);
					allGuiElements.add(distinctValsSourceUI);
				} else if (currentElement instanceof Divisor) {
					ArithmeticOperatorUI divisor = new ArithmeticOperatorUI(
							(Divisor) currentElement);
					divisor.setClockUI(this);
					allGuiElements.add(divisor);
				} else if (currentElement instanceof Multiplicator) {
					ArithmeticOperatorUI multiplicator = new ArithmeticOperatorUI(
							(Multiplicator) currentElement);
					multiplicator.setClockUI(this);
					allGuiElements.add(multiplicator);
				} else if (currentElement instanceof MultiplicatorFractional) {
					ArithmeticOperatorUI multiplicator = new ArithmeticOperatorUI(
							(MultiplicatorFractional) currentElement);
					multiplicator.setClockUI(this);
					allGuiElements.add(multiplicator);
				} else if (currentElement instanceof ActiveOutput) {
					ActiveOutputUI activeOutputUI = new ActiveOutputUI(
							(ActiveOutput) currentElement);
					activeOutputUI.setClockConfig(clockConfig);
					allGuiElements.add(activeOutputUI);
				} else if (currentElement instanceof Multiplexer) {
					MultiplexerUI multiplexerui = new MultiplexerUI(
							(Multiplexer) currentElement);
					multiplexerui.setClockUI(this);
					allGuiElements.add(multiplexerui);
				} else if (currentElement instanceof Output) {
					OutputUI output = new OutputUI(
							(Output) currentElement);
					allGuiElements.add(output);
				}
			}
		}

		for (int i = 0; i < clockTree.getLabels().size(); i++) {
			LabelUI labelUI = new LabelUI(clockTree.getLabels().get(i));
			this.labelsUI.add(labelUI);
		}

		for (int i = 0; i < clockTree.getTButtons().size(); i++) {
			TButtonUI buttonUI = new TButtonUI(clockTree.getTButtons().get(i));
			this.buttonsUI.add(buttonUI);
			buttonUI.setClockUI(this);
		}

		// State and label text are set only after every element, label and button UI exists.
		updateGuiElementState();
		updateLabelsText();

		MxSystem.getMxMcu().getRCCService().refreshing(false);
	}

	/**
	 * @return a list of LabelUI
	 */
	public List<LabelUI> getLabelsUI() {
		return this.labelsUI;
	}

	/**
	 * @return a list of ButtonUI
	 */
	public List<TButtonUI> getButtonsUI() {
		return this.buttonsUI;
	}

	/**
	 * @return the clockTree
	 */
	public ClockTree getClockTree() {
		return this.clockTree;
	}

	/**
	 * @return the GUI elements
	 */
	public ArrayList getAllGuiElements() {
		return this.allGuiElements;
	}

	/**
	 * Update all the label's text which has changed after a modification of the
	 * clock tree.
	 */
	public void updateLabelsText() {
		Iterator<LabelUI> it = this.labelsUI.iterator();
		while (it.hasNext()) {
			LabelUI label = it.next();
			label.updateLabelText();
		}
	}

	/**
	 * Refreshes only varied source, fractional, pixel clock and arithmetic operator UIs; the
	 * others keep their current look.
	 */
	public void updateGuiElements() {
		VariedSourceUI variedSourceUI;
		FractionalUI fractionalUI;

		for (int i = 0; i < this.allGuiElements.size(); i++) {
			if (this.allGuiElements.get(i) instanceof VariedSourceUI) {
				variedSourceUI = ((VariedSourceUI) this.allGuiElements.get(i));
				variedSourceUI.updateVariedSourceUI();
			} else if (this.allGuiElements.get(i) instanceof FractionalUI) {
				fractionalUI = ((FractionalUI) this.allGuiElements.get(i));
				fractionalUI.updateFractionalUI();
			} else if (this.allGuiElements.get(i) instanceof PixelClockSourceUI) {
				PixelClockSourceUI pixelClockSourceUI;
				pixelClockSourceUI = ((PixelClockSourceUI) this.allGuiElements.get(i));
				pixelClockSourceUI.updatePixelClockSourceUI();
			} else if (this.allGuiElements.get(i) instanceof ArithmeticOperatorUI) {
				ArithmeticOperatorUI operator;
				operator = ((ArithmeticOperatorUI) this.allGuiElements.get(i));
				operator.updateArithmeticOperatorUI();
			}
		}
	}

	/**
	 * Refreshes the clock tree and the widgets after a user change.
	 */
	public void refreshClockTree() {
		// Model steps run before the widget refresh so the widgets read the updated values.
		clockTree.updateElements();
		clockTree.refreshErronousElementList();
		clockTree.checkClockState();
		clockTree.updateLabelsState();
		updateGuiElements();
		updateLabelsText();
	}

	/**
	 * Tells the host that the RCC frequencies changed, then that the IP states are to be refreshed.
	 */
	public static void fireRccFrequenciesChanged() {
		// The frequency event fires on a background thread; done runs on the event dispatch thread
		// after doInBackground returns or throws, so the IP state refresh always comes second.
		SwingWorker<String, String> worker = new SwingWorker<String, String>() {
			@Override
			protected String doInBackground() throws Exception {
				MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
				return "";
			}

			@Override
			protected void done() {
				MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
				super.done();
			}
		};
		worker.execute();
	}

	/**
	 * Updates the state of the varied sources and the multiplexers.
	 */
	public void updateGuiElementState() {

		// Only varied source modes and multiplexer radio states are refreshed here.
		for (int i = 0; i < this.allGuiElements.size(); i++) {
			if (this.allGuiElements.get(i) instanceof VariedSourceUI) {
				VariedSourceUI variedSource;
				variedSource = (VariedSourceUI) this.allGuiElements.get(i);
				variedSource.updateSourceMode();
			}

			else if (this.allGuiElements.get(i) instanceof MultiplexerUI) {
				MultiplexerUI multiplexerUI;
				multiplexerUI = (MultiplexerUI) this.allGuiElements.get(i);
				multiplexerUI.updateRadiosButtonState();
			}
		}
	}

	/**
	 * Set if an update of the clock tree is on going or not. If it is on going,
	 * the boolean is set to true. Otherwise, the boolean is set to false.
	 * 
	 * @param _updateOnGoing
	 *            : boolean indicating the updating state of the clock tree
	 */
	public void clockTreeUpdateOnGoing(boolean _updateOnGoing) {
		// Only stored; this class reads it nowhere but isUpdateOnGoing.
		this.updateOnGoing = _updateOnGoing;
	}

	/**
	 * @return if an update of the clock tree is on going.
	 */
	public boolean isUpdateOnGoing() {
		return this.updateOnGoing;
	}

	/**
	 * Snapshot of one user-editable element or toggle button, matched back by name on restore.
	 * Each kind fills only its own fields; the rest stay null, 0.0 or false.
	 */
	public class ElementSave {
		String name; // elements name
		InputConnection selectedInput;
		Double diplayValue;
		double selectdValue;
		String value;
		boolean Selected;
		boolean isLocked;

		/**
		 * Buttons keep only their id, in the same name field as elements, and their selected
		 * state.
		 */
		public ElementSave(TButtonUI buttonUI) {
			this.name = buttonUI.getTButton().getId();
			this.Selected = buttonUI.getTButton().isSelected();
		}

		public ElementSave(Element elt, int eltIndex) {
			switch (eltIndex) {
			case MULTIPLEXER_ELT_ENUM:
				Multiplexer mux = (Multiplexer) elt;
				this.name = mux.getElementName();
				this.selectedInput = mux.getSelectedInput();
				break;
			case VARIEDSOURCE_ELT_ENUM:
				VariedSource variedSource = (VariedSource) elt;
				this.name = variedSource.getElementName();
				this.diplayValue = variedSource.getParameterDisplayValue();
				break;
			case DIVISOR_ELT_ENUM:
				Divisor divisor = (Divisor) elt;
				this.name = divisor.getElementName();
				// A null divisor value is saved as 0.0.
				if (divisor.getValue() != null) {
					this.selectdValue = Double.valueOf(divisor.getValue());
				} else {
					this.selectdValue = 0.0;
				}
				break;
			case MULTIPLICATOR_ELT_ENUM:
				Multiplicator multiplicator = (Multiplicator) elt;
				this.name = multiplicator.getElementName();
				this.selectdValue = Double.valueOf(multiplicator.getValue());
				break;
			case ACTIVEOUTPUT_ELT_ENUM:
				ActiveOutput activeOutput = (ActiveOutput) elt;
				this.name = activeOutput.getElementName();
				this.diplayValue = activeOutput.getParameterDisplayValue();
				this.isLocked = activeOutput.islocked;
				break;
			case DISTINCTVALSSOURCE_ELT_ENUM:
				DistinctValsSource source = (DistinctValsSource) elt;
				this.name = source.getElementName();
				this.value = source.getSelectedValue();
				break;
			case MULTIPLICATOR_FRAC_ELT_ENUM:
				MultiplicatorFractional multiplicatorFrac = (MultiplicatorFractional) elt;
				this.name = multiplicatorFrac.getElementName();
				this.selectdValue = Double.valueOf(multiplicatorFrac
						.getValue());
				break;
			case FRACTIONAL_ELT_ENUM:
				Fractional fractional = (Fractional) elt;
				this.name = fractional.getElementName();
				this.diplayValue = fractional.getParameterDisplayValue();
				break;
			case PIXEL_ELT_ENUM:
				PixelClockSource pixelClockSource = (PixelClockSource) elt;
				this.name = pixelClockSource.getElementName();
				this.diplayValue = pixelClockSource.getParameterDisplayValue();
				// Records whether the pixel clock parameter is set; restore resets the source when
				// it was not.
				this.Selected = pixelClockSource.ckeckParameterIsSet();
				break;
			default:
				break;
			}
		}

		/**
		 * @return the elements name
		 */

		public String getElementName() {
			return this.name;
		}

		/**
		 * @return the selected value
		 */
		public double getSelectValue() {
			return this.selectdValue;
		}

		/**
		 * @return the selected input
		 */
		public InputConnection getSelectInput() {
			return this.selectedInput;
		}

		/**
		 * @return the Display value
		 */
		public Double getDisplayValue() {
			return this.diplayValue;
		}

		/**
		 * @return if the primitive is selected
		 */
		public boolean isSelected() {
			return this.Selected;
		}

		/**
		 * @return if the primitive is locked or not
		 */
		public boolean isLocked() {
			return this.isLocked;
		}

		/**
		 * @return the selected value of source with distinct selectable
		 *         frequency
		 */
		public String getValue() {
			return this.value;
		}
	}

	// Class allowing to save the current clock configuration
	public class ClockConfig {
		// for each clock element save it's state
		List<ElementSave> listOfElementsInConfig = new CopyOnWriteArrayList<ElementSave>();

		/**
		 * Snapshots every non-auto element, then appends every toggle button. The type test order
		 * here decides the kind code if an element matches several types.
		 */
		public ClockConfig() {
			// I will check all elements that can be modified by user
			for (Element lElement : cloneAllElements()) {
				// Check if element is mux
				if (lElement instanceof Multiplexer) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							MULTIPLEXER_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof VariedSource) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							VARIEDSOURCE_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof Fractional) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							FRACTIONAL_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof PixelClockSource) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							PIXEL_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof Divisor) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							DIVISOR_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof Multiplicator) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							MULTIPLICATOR_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof MultiplicatorFractional) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							MULTIPLICATOR_FRAC_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof ActiveOutput) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							ACTIVEOUTPUT_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				} else if (lElement instanceof DistinctValsSource) {
					// build element save
					ElementSave newElt = new ElementSave(lElement,
							DISTINCTVALSSOURCE_ELT_ENUM);
					// add to list
					listOfElementsInConfig.add(newElt);
				}
			}

			// then check buttons
			for (int j = 0; j < getButtonsUI().size(); j++) {
				// build element save
				ElementSave newElt = new ElementSave(getButtonsUI().get(j));
				// add to list
				listOfElementsInConfig.add(newElt);

			}
		} // ---end of Constructor

		/**
		 * @return all elements in current configuration
		 */
		public List<ElementSave> getAllElementsInConfig() {
			return this.listOfElementsInConfig;
		}

	}

	/**
	 * Stores the current clock configuration.
	 * 
	 * @return Object
	 */
	public Object StoreConfig() {
		// Returned as Object; restoreClock acts only on what this produces and ignores anything
		// else.
		return new ClockConfig();
	}

	/**
	 * Restores a previous clock configuration by checking with current clock
	 * elements that are not auto elements. Controlled elements are restored
	 * individually.
	 * 
	 * @param currentClock
	 *            : Object
	 */
	public void restoreClock(Object currentClock) // = restore clock config
													// function
	{
		// check type because I have only a save of clock
		if (currentClock instanceof ClockConfig) {
			// Each saved entry is matched by name against a fresh list of non-auto elements, then
			// against the buttons; entries with no current match are skipped. Values are written
			// back only when they differ, except for multiplexers.
			ClockConfig clockConfig = (ClockConfig) currentClock;

			// check if element have been changed, if so restore it's value
			// for each element saved
			for (ElementSave newElement : clockConfig
					.getAllElementsInConfig()) {
				// get comparison
				for (Element oldElement : cloneAllElements()) {
					// if name are the same
					if (oldElement.getElementName().equals(
							newElement.getElementName())) {
						// check element type

						// ---- VARIED SOURCE
						if (oldElement instanceof VariedSource) // varied
																// source
						{
							VariedSource variedSource = (VariedSource) oldElement;
							// check with current clock
							if (variedSource.getParameterDisplayValue() != newElement
									.getDisplayValue().doubleValue()) {
								// The parameter is set first because the source frequency is then
								// read back from it.
								variedSource.setParameterValue(newElement
										.getDisplayValue().toString());
								variedSource
										.setSourceFrequency(variedSource
												.getParameterValue());
							}
						} else // ---- FRACTIONAL
						if (oldElement instanceof Fractional) // Fractional
						{
							Fractional fractional = (Fractional) oldElement;
							// check with current clock
							if (fractional.getParameterDisplayValue() != newElement
									.getDisplayValue().doubleValue()) {
								fractional.setParameterValue(newElement
										.getDisplayValue().toString());
								fractional
										.SetFractional(newElement
												.getDisplayValue());
							}
						} else // ---- PIXEL CLOCK
						if (oldElement instanceof PixelClockSource) // Pixel
																	// clock
																	// source
						{
							PixelClockSource pixelClockSource = (PixelClockSource) oldElement;
							// An unset pixel clock is reset whatever its saved value.
							if (newElement.Selected) {
								// check with current clock
								if (pixelClockSource.getParameterDisplayValue() != newElement
										.getDisplayValue().doubleValue()) {
									pixelClockSource
											.setParameterDisplayValue(newElement
													.getDisplayValue()
													.toString());
									pixelClockSource
											.setOutputFrequency(newElement
													.getDisplayValue());
								}
							} else {
								// element is not selected
								pixelClockSource.resetPixelState();
							}
						} else // ---- ACTIVE OUTPUT
						if (oldElement instanceof ActiveOutput) // power or clock
																// element
						{
							ActiveOutput activeOutput = (ActiveOutput) oldElement;
							// checking with current clock
							// check lock element
							if (activeOutput.islocked != newElement.isLocked()) {
								// update GUI element
								// because button state is different
								for (int k = 0; k < getAllGuiElements().size(); k++) {
									if (getAllGuiElements().get(k) instanceof ActiveOutputUI) {
										// Only the UI wrapping this very output is updated.
										ActiveOutputUI activeOutputUI = (ActiveOutputUI) getAllGuiElements()
												.get(k);
										if (activeOutputUI.activeOutput
												.equals(activeOutput)) {
											if (newElement.isLocked()) {
												// display lock
												activeOutputUI.lock(true);
											} else {
												// An unlocked output is shown by state: enabled with
												// constraints met unlocks, enabled but failing gets
												// a fuchsia background and 2-pixel border, disabled
												// greys the widget.
												if (activeOutput
														.isEnabledElement()
														&& activeOutput
																.getCheckedConstraints()) {
													// display enabled
													activeOutputUI.unlock(true);
												} else if (activeOutput
														.isEnabledElement()
														&& !activeOutput
																.getCheckedConstraints()) {
													activeOutputUI
															.getActiveOutput()
															.setBackground(
																	STGraphicChart.Fuchsia
																			.getColor());
													activeOutputUI
															.getActiveOutput()
															.setBorder(
																	BorderFactory
																			.createLineBorder(
																					STGraphicChart.Fuchsia
																							.getColor(),
																					2,
																					false));

												}

												else if (!activeOutput
														.isEnabledElement()) {
													activeOutputUI
															.getActiveOutput()
															.setEnabled(false);
												}
											}
										}
									}
								}
							}
							// check value
							if (activeOutput.getParameterDisplayValue() != newElement
									.getDisplayValue().doubleValue()) {
								// The value is restored separately from the lock display above.
								activeOutput.setParameterValue(String
										.valueOf(newElement.getDisplayValue()));
							}
						} else // ---- MULTIPLICATOR
						if (oldElement instanceof Multiplicator) {
							Multiplicator multiplicator = (Multiplicator) oldElement;

							// Compared as text against String.valueOf of the saved double: a saved
							// 4.0 gives "4.0", so a current value written "4" differs and the
							// setter is called even though only the text form differs.
							if (!multiplicator.getValue().equals(
									String.valueOf(newElement.getSelectValue()))) {

								multiplicator.setSelectedValue(newElement
										.getSelectValue());
							}

						} else // ---- MULTIPLICATOR_FRAC
						if (oldElement instanceof MultiplicatorFractional) {
							MultiplicatorFractional multiplicator = (MultiplicatorFractional) oldElement;

							// Same text comparison as for Multiplicator.
							if (!multiplicator.getValue().equals(
									String.valueOf(newElement.getSelectValue()))) {

								multiplicator.setSelectedValue(newElement
										.getSelectValue());
							}

						} else // ---- DIVISOR
						if (oldElement instanceof Divisor) // divisor
						{
							Divisor divisor = (Divisor) oldElement;

							// A divisor whose current value is null is left untouched.
							if (divisor.getValue() != null && !divisor.getValue().equals(
									String.valueOf(newElement.getSelectValue()))) {
								divisor.setSelectedValue(newElement
										.getSelectValue());
							}
						} else // ---- MULIPLEXER
						if (oldElement instanceof Multiplexer) // Multiplexer
						{
							Multiplexer multiplexer = (Multiplexer) oldElement;

							// Applied without comparing to the current input.
							multiplexer.setSelectedInput(newElement.selectedInput);

						} else // ---- SOURCE WITH ONLY DISTINCT VALUES
						if (oldElement instanceof DistinctValsSource) // DistinctValsSource
						{
							DistinctValsSource source = (DistinctValsSource) oldElement;
							// check value
							if (!source.getSelectedValue()
									.equals(newElement.getValue())) {
								source.setSelectedValueWithoutClockRestore(newElement
										.getValue());
							}
						}

					}
				}

				// check saved buttons
				for (TButtonUI oldButton : cloneAllButtonsUI()) {
					// look for current button
					if (oldButton.getTButton().getId()
							.equals(newElement.getElementName())) {
						if (newElement.isSelected()) {
							// The toggle's own selected state is set before the button's select or
							// unselect logic runs.
							oldButton.getToggleButton().setSelected(true);
							oldButton.selectButton(true);
						} else {
							oldButton.getToggleButton().setSelected(false);
							oldButton.unselectButton(true);
						}
					}
				}
			}
		}
	}// end of check configuration
	

	/**
	 * Copies all the clock elements that are not auto elements.
	 * 
	 * @return list of clock elements
	 */
	public List<Element> cloneAllElements() {
		// A separate list, so loops over it are not disturbed if the tree's list changes during a
		// restore; auto elements are left out and so are never saved or restored.
		List<Element> cloneList = new CopyOnWriteArrayList<Element>();

		for (Element item : getClockTree().getTree().getAllElements()) {
			if (!item.isAuto()) {
				cloneList.add(item);
			}

		}
		return cloneList;
	}

	/**
	 * @return copy of all the TButtonUI
	 */
	public List<TButtonUI> cloneAllButtonsUI() {
		// Same TButtonUI objects in a new list, so the button list can change during a restore
		// without affecting iteration.
		List<TButtonUI> cloneButtons = new CopyOnWriteArrayList<TButtonUI>();

		for (TButtonUI item : getButtonsUI()) {
			cloneButtons.add(item);
		}

		return cloneButtons;
	}

}
