welcome = { -> "Type help to list the commands.\n" }
prompt = { -> "% " }
