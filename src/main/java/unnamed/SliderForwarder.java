/*
 * Forwards track value changes to the slider's ValueListener, but only while the slider isn't
 * selected.
 */
package unnamed;

final class SliderForwarder implements BetSlider.SliderListener {

	private BetSlider slider;
		
	SliderForwarder(BetSlider slider) {
		this.slider = slider;
	}

	@Override public final void onValueChanged(int newValue) {
		if(slider.getListener() != null) {
			if(!slider.isSelected())
				slider.getListener().onValueSet(newValue);
		}
	}
	
}
