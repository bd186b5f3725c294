package com.st.microxplorer.plugins.clock.model.clocktree;

/**
 * An extra background picture drawn over the clock tree picture at a position.
 */
public class BackGround {

	private String bgName;
	private double positionX;
	private double positionY;

	/**
	 * The picture name and position are stored as given; nothing is checked.
	 */
	public BackGround(String bgName, double posX, double posY) {
		this.bgName = bgName;
		this.positionX = posX;
		this.positionY = posY;
	}

	public String getBGName() {
		return bgName;
	}

	public double getPositionX() {
		return positionX;
	}

	public double getPositionY() {
		return positionY;
	}
}
