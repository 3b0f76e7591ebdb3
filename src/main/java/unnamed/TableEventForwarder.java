/*
 * Hands a table button press to the scene's tableInfo handler when there is one, then always
 * refreshes the scene's menu panel.
 */
package unnamed;

final
class TableEventForwarder implements ButtonListener {

    private TableScene scene;

    TableEventForwarder(TableScene scene) {

        super();

        this.scene = scene;

    }

    @Override
    public final
    void onPressed(TextButton source) {

        if (scene.tableInfo != null)
            scene.tableInfo.onPressed(source);

        scene.updateMenuPanel();

    }

}
