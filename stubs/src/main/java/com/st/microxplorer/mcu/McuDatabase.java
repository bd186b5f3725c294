// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mcu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the stand-in MCU database: one file {@code <MCU name>.xml} per MCU in the folder
 * given by the system property {@code mcu.db} (default {@code stubs/db/mcu}, relative to
 * the working directory).
 * <p>
 * File format:
 * <pre>
 * &lt;Mcu package="LQFP144" clockTree="STM32X5" hal="true" trustZone="true"&gt;
 *   &lt;RefParameter name="HSE_VALUE" comment="HSE" type="integer" unit="MHz" display="value/1000000"
 *                 min="4000000" max="48000000" default="8000000" mode="" diagnostic=""/&gt;
 *   &lt;RefParameter name="AHBCLKDivider" comment="AHB Prescaler" default="RCC_SYSCLK_DIV1"&gt;
 *     &lt;PossibleValue value="RCC_SYSCLK_DIV1" comment="1"/&gt;
 *     &lt;PossibleValue value="RCC_SYSCLK_DIV2" comment="2"/&gt;
 *   &lt;/RefParameter&gt;
 *   &lt;RefParameter name="HCLKFreq_Value" type="double" unit="MHz" display="value/1000000" max="110000000"&gt;
 *     &lt;Dependency name="AHBCLKDivider"/&gt;
 *   &lt;/RefParameter&gt;
 * &lt;/Mcu&gt;
 * </pre>
 * The MCU's name is the file name. Mcu: {@code package}, {@code clockTree} (default: the
 * MCU's name), {@code hal} and {@code trustZone} ("true"/"false", default false).
 * RefParameter: only {@code name} is required. {@code type} defaults to "list" when there
 * are PossibleValue children, else "string"; {@code display} is {@code value},
 * {@code value/<number>} or {@code value*<number>} (absent: values shown as they are);
 * {@code min}/{@code max} are raw numbers (absent: -/+ infinity); absent texts are "".
 */
final class McuDatabase {
	private static final String FOLDER_PROPERTY = "mcu.db";
	private static final String DEFAULT_FOLDER = "stubs/db/mcu";

	private McuDatabase() {
	}

	static Mcu loadMcu(String name) {
		File file = new File(System.getProperty(FOLDER_PROPERTY, DEFAULT_FOLDER), name + ".xml");
		if (!file.isFile()) {
			throw new IllegalArgumentException("No MCU named " + name + " (no file " + file.getPath() + ")");
		}
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setIgnoringComments(true);
			root = factory.newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read " + file.getPath() + ": " + e.getMessage(), e);
		}
		List<RefParameter> parameters = new ArrayList<RefParameter>();
		for (Element element : children(root, "RefParameter")) {
			parameters.add(readParameter(element));
		}
		return new Mcu(name, text(root, "package", ""), text(root, "clockTree", name),
				Boolean.parseBoolean(text(root, "hal", "false")),
				new RCCService(parameters, Boolean.parseBoolean(text(root, "trustZone", "false"))));
	}

	private static RefParameter readParameter(Element element) {
		String name = text(element, "name", "");
		List<RefParameter.ParamValue> possibleValues = new ArrayList<RefParameter.ParamValue>();
		for (Element value : children(element, "PossibleValue")) {
			possibleValues.add(new RefParameter.ParamValue(text(value, "value", ""), text(value, "comment", "")));
		}
		HashSet<String> dependencies = new HashSet<String>();
		for (Element dependency : children(element, "Dependency")) {
			dependencies.add(text(dependency, "name", ""));
		}
		String display = element.hasAttribute("display") ? element.getAttribute("display") : null;
		return new RefParameter(name, text(element, "comment", ""),
				text(element, "type", possibleValues.isEmpty() ? "string" : "list"),
				text(element, "unit", ""), display,
				number(element, "min", Double.NEGATIVE_INFINITY), number(element, "max", Double.POSITIVE_INFINITY),
				text(element, "default", ""), possibleValues, text(element, "diagnostic", ""), dependencies,
				text(element, "mode", ""));
	}

	private static List<Element> children(Element parent, String tagName) {
		List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element) node).getTagName().equals(tagName)) {
				result.add((Element) node);
			}
		}
		return result;
	}

	private static String text(Element element, String attribute, String defaultText) {
		return element.hasAttribute(attribute) ? element.getAttribute(attribute) : defaultText;
	}

	private static double number(Element element, String attribute, double defaultNumber) {
		if (!element.hasAttribute(attribute)) {
			return defaultNumber;
		}
		return Double.parseDouble(element.getAttribute(attribute).trim());
	}
}
