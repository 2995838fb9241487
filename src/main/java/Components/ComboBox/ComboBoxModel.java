package Components.ComboBox;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model whose items carry a value and are shown by their label. The first item added is
 * selected, and a new selection notifies the combo, which fires its action event.
 */
public class ComboBoxModel extends DefaultComboBoxModel<Object> {

    public void Add(Object value, String label) {
        // Add items only through this method: getSelectedValue casts the selection to Item, so any
        // other element would throw ClassCastException.
        addElement(new Item(value, label));
    }

    /**
     * The value of the selected item, or null with no selection.
     */
    public Object getSelectedValue() {
        Item item = (Item) getSelectedItem();
        return item == null ? null : item.value;
    }

    private static class Item {

        private final Object value;
        private final String label;

        Item(Object value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public String toString() {
            // The combo renders an item by its toString, so this label is what the user sees.
            return label;
        }
    }
}
